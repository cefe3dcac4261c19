/*
 * Runs one of many small deferred actions, picked by a kind byte, on two untyped operands fixed at
 * construction, so a single Runnable type can be posted to handlers, executors and callbacks
 * across the app. The branches cover audio routing, player state, cursor and find-bar UI,
 * downloads, clipboard pipes, Gecko callbacks, network-type detection, a local SOCKS relay and PIN
 * entry. Some branches create further instances with another kind: kind 5 posts kind 6 to a
 * handler, and kind 22 hands each accepted socket to an executor as kind 23. The operand types
 * each kind expects are not checked up front, so a mismatch shows up only as a ClassCastException
 * inside run().
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Assertions;
import androidx.media3.exoplayer.audio.AudioCapabilities;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.sylador.tvwebbrowser.activity.main.view.CursorMenuView;
import com.sylador.tvwebbrowser.activity.main.view.DownloadsScreenView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneFindBar;
import com.sylador.tvwebbrowser.service.downloads.DownloadService;
import com.sylador.tvwebbrowser.webengine.gecko.GeckoWebEngine;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

/**
 * Immutable carrier of a kind and two operands; all behaviour lives in run(), whose switch casts
 * first and second to the types that kind expects.
 */
public final class RunnableTask implements Runnable {
    /**
     * Selects the branch in run(); values 0 to 28 have their own cases, and any other value,
     * negative bytes included, falls to the default image branch.
     */
    public final byte kind;
    /**
     * First operand, usually the object acted on; its runtime type must match what the chosen kind
     * casts it to.
     */
    public final Object first;
    /**
     * Second operand, usually the argument or payload for the action, cast per kind just like
     * first.
     */
    public final Object second;

    /**
     * Operands come before the kind byte, so callers write new RunnableTask(target, arg, (byte)
     * n).
     */
    public RunnableTask(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Every case returns, or throws for the PIN case, so no case falls through into the next.
        switch (kind) {
            case 0:
                // Kind 0 wraps a Runnable so the guard is released whether the runnable returns or
                // throws.
                CompletionGuard guard = (CompletionGuard) first;
                try {
                    ((Runnable) second).run();
                } finally {
                    // Releasing in finally means an exception from the wrapped runnable still
                    // reaches the caller, but only after the guard is freed.
                    guard.release();
                }
                return;
            case 1:
                ((WebExtension.Port) first).postMessage((JSONObject) second);
                return;
            case 2:
                // Kind 2 stores the audio service in the static AppState field first, so it is
                // already set when the startup task's start() runs.
                Context context = (Context) first;
                StartupTask task = (StartupTask) second;
                AppState.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                task.start();
                return;
            case 3:
                // Kind 3 forwards the request to the navigator of the host session's engine,
                // unchanged.
                BrowserHost host = (BrowserHost) first;
                Request request = (Request) second;

                SessionState sessionState = host.sessionState;
                sessionState.engine.navigator.navigate(request);
                return;
            case 4:
                BrowserHost browserHost = (BrowserHost) first;
                Lock lock = (Lock) second;

                // Entering and leaving the monitor makes this thread wait until no other thread
                // holds the lock, so the dispatch below happens only after such a holder has
                // finished.
                synchronized (lock) {
                }
                EventDispatcher dispatcher = browserHost.sessionState.engine.dispatcher;
                dispatcher.dispatch(dispatcher.findKey((Annotated) dispatcher.listeners.key), 1013, new ErrorInfo((byte) 24));
                return;
            case 5:
                // Kind 5 reads the routed device on the calling thread and hands it to the
                // monitor's handler as kind 6; a null device posts nothing.
                AudioRouteMonitor audioRouteMonitor = (AudioRouteMonitor) first;
                AudioDeviceInfo device = ((AudioRouting) second).getRoutedDevice();
                if (device != null) {
                    ((Handler) audioRouteMonitor.handler).post(new RunnableTask(audioRouteMonitor, device, (byte) 6));
                }
                return;
            case 6:
                AudioRouteMonitor routeMonitor = (AudioRouteMonitor) first;
                AudioDeviceInfo routedDevice = (AudioDeviceInfo) second;

                // Nothing happens unless a route callback is registered, and the HDMI state is
                // rebuilt only when the newly routed device differs from the one stored.
                if (routeMonitor.routeCallback != null) {
                    StateWrapper stateWrapper = (StateWrapper) ((RefreshableState) routeMonitor.wrapper).state;
                    HdmiState hdmiState = stateWrapper.hdmi;
                    if (hdmiState != null && !routedDevice.equals((AudioDeviceInfo) hdmiState.device)) {
                        // The device is stored before capabilities are resolved, so a repeat post
                        // for the same device finds no difference and does no work.
                        hdmiState.device = routedDevice;
                        Context hdmiContext = hdmiState.context;
                        AudioAttributes routeSettings = (AudioAttributes) hdmiState.settings;
                        List currentDevices = hdmiState.currentDevices();
                        // Registering a null receiver for the HDMI audio plug action returns the
                        // current sticky intent without listening, which gives the resolver the
                        // latest plug state along with the settings and device list.
                        AudioCapabilities resolve = HdmiUtils.resolve(hdmiContext, hdmiContext.registerReceiver(null, new IntentFilter("android.media.action.HDMI_AUDIO_PLUG")), routeSettings, routedDevice, currentDevices);
                        hdmiState.updateState(resolve);
                    }
                }
                return;
            case 7:
                // Kind 7 replaces the updater's value with the mapper's result, then posts that
                // result wrapped as an UpdateRunnable.
                ValueUpdater valueUpdater = (ValueUpdater) first;
                // The value is assigned even when the post below is skipped, so a dead handler
                // thread still sees the stored value change.
                Object newValue = valueUpdater.value = ((ValueMapper) second).apply(valueUpdater.value);
                UpdateRunnable updateTask = new UpdateRunnable(valueUpdater, newValue, (byte) 1);
                HandlerWrapper handlerWrapper = valueUpdater.holder;
                // Only post while the handler's thread is still running
                if (handlerWrapper.handler.getLooper().getThread().isAlive()) {
                    handlerWrapper.post(updateTask);
                }
                return;
            case 8:
                // Kind 8 moves focus to the menu's primary button, then flips the virtual cursor
                // of the tab's engine between active and inactive.
                CursorMenuView cursorMenuView = (CursorMenuView) first;
                WebTab browserTab = (WebTab) second;

                cursorMenuView.binding.primaryButton.requestFocus();
                VirtualCursorController controller = EngineLookup.findCursorController(browserTab.getWebEngine());
                // A null controller or delegate leaves only the focus change in effect.
                if (controller != null) {
                    CursorDrawer cursorDrawerDelegate = controller.getCursorDrawerDelegate();
                    if (cursorDrawerDelegate != null) {
                        if (cursorDrawerDelegate.isActive) {
                            cursorDrawerDelegate.deactivate();
                        } else {
                            // Activation reuses the delegate's existing anchor, so the cursor
                            // comes back where it was.
                            cursorDrawerDelegate.activate(cursorDrawerDelegate.anchor);
                        }
                        // lastActivityTime is set 5000 ms before now rather than to now, and
                        // postInvalidate asks for a redraw from any thread.
                        cursorDrawerDelegate.lastActivityTime = SystemClock.uptimeMillis() - 5000L;
                        cursorDrawerDelegate.view.postInvalidate();
                    }
                }
                return;
            case 9:
                // Kind 9 builds an explanation dialog with a checkbox wrapped in padding, and
                // passes the checkbox, menu and context to the OK listener.
                CursorMenuView cursorMenu = (CursorMenuView) first;
                MenuContext menuContext = (MenuContext) second;

                // 24 dp converted to pixels and truncated, for example density 2.0 gives 48 px and
                // density 1.5 gives 36 px.
                int padding = (int) (24.0F * cursorMenu.getContext().getResources().getDisplayMetrics().density);

                CheckBox checkBox = new CheckBox(cursorMenu.getContext());
                checkBox.setText(checkBox.getContext().getString(R.string.don_t_show_again));

                FrameLayout frameLayout = new FrameLayout(cursorMenu.getContext());
                frameLayout.setPadding(padding, padding, padding, padding);
                frameLayout.addView(checkBox);

                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(cursorMenu.getContext());
                alertBuilder.setTitle(R.string.direct_navigation_mode_title);
                alertBuilder.setMessage(R.string.direct_navigation_mode_message);
                alertBuilder.setView(frameLayout).setPositiveButton(android.R.string.ok, new DialogClickListener(checkBox, cursorMenu, menuContext)).show();
                return;
            case 10:
                // Kind 10 runs a scheduled URI load; the scheduled flag is cleared first, so a new
                // load can be scheduled even when this one is skipped.
                UriLoader uriLoader = (UriLoader) first;
                Uri uri = (Uri) second;

                uriLoader.scheduled = false;
                // Loads only if this loader's id is still the parent's active id, or if force is
                // set; otherwise the URI is dropped.
                if (uriLoader.id.equals(uriLoader.parent.activeId) || uriLoader.force) {
                    uriLoader.load(uri);
                }
                return;
            case 11:
                // Kind 11 forwards the new video size to the listener of the player holder stored
                // in the table's first field.
                SeekTable seekTable = (SeekTable) first;
                VideoSize videoSize = (VideoSize) second;

                PlayerHolder holder = (PlayerHolder) seekTable.first;
                holder.listener.onVideoSizeChanged(videoSize);
                return;
            case 12:
                // Kind 12 handles a finished download event by removing it from the active map by
                // id, then acting on its status and the operation requested after download.
                DownloadService downloadService = (DownloadService) first;
                DownloadEvent downloadEvent = (DownloadEvent) second;
                DownloadInfo downloadInfo = downloadEvent.info;
                downloadService.activeDownloads.remove(Long.valueOf(downloadInfo.getId()));
                // Installation runs only when status is 3, the operation is INSTALL, and the
                // package manager reports that this app may request package installs; if not, the
                // file is left as is.
                if (downloadInfo.getStatus() == 3 && downloadInfo.getOperationAfterDownload() == DownloadOperation.INSTALL) {
                    if (downloadService.getPackageManager().canRequestPackageInstalls()) {
                        DownloadInstaller.install(downloadService, downloadInfo);
                    }
                }
                // Status 3 also bumps the completed counter and launches a download job in the
                // service scope, whatever the operation was.
                if (downloadInfo.getStatus() == 3) {
                    downloadService.completedCount++;
                    DownloadInstaller.launch(downloadService.scope, null, new DownloadJob(downloadService, null, (byte) 4), 3);
                }
                // The notification and refresh run for every status, so removing a failed or
                // cancelled download still updates the UI.
                downloadService.updateNotification(true);
                downloadService.refresh();
                return;
            case 13:
                // Kind 13 restores focus in the downloads panel after its list changes, and
                // cancels any pending image load first so it cannot act on stale state.
                DownloadsScreenView downloadsPanelView = (DownloadsScreenView) first;
                FocusTarget focusTarget = (FocusTarget) second;

                ImageLoadingState imageLoadingState = downloadsPanelView.pendingState;
                AudioRouteMonitor panelBinding = downloadsPanelView.binding;
                if (imageLoadingState != null) {
                    downloadsPanelView.pendingState = null;
                    imageLoadingState.cancel();
                }
                // A null focus target, or a closed panel, stops after the cancel with no focus
                // change.
                if (focusTarget != null) {
                    String focusKey = focusTarget.focusKey;
                    if (downloadsPanelView.isOpen()) {
                        // The key "all" sends focus to the title; any other key is looked up among
                        // the list items.
                        if (!Intrinsics.areEqual(focusKey, "all")) {
                            int position = focusTarget.position;
                            List items = downloadsPanelView.adapter.items;
                            Iterator iterator = items.iterator();
                            int index = 0;
                            while (true) {
                                if (!iterator.hasNext()) {
                                    index = -1;
                                    break;
                                }
                                // Items are matched by "d" plus their id, for example key "d42"
                                // with ids 7 then 42 gives index 1; the loop ends with index -1 if
                                // nothing matches.
                                if (("d" + ((DownloadSnapshot) iterator.next()).id).equals(focusKey)) {
                                    break;
                                }
                                index++;
                            }
                            // Fall back to the previous position when the item is gone
                            if (index == -1) {
                                // Example: a missing item at old position 5 in a list now of 3
                                // gives index 2; an empty list gives min(5, -1) = -1.
                                index = Math.min(position, items.size() - 1);
                            }
                            // A negative index, meaning an empty list, moves focus to the title
                            // instead of scrolling.
                            if (index >= 0) {
                                ((RecyclerView) panelBinding.handler).scrollToPosition(index);
                                ((RecyclerView) panelBinding.handler).post(new ScrollRunnable(downloadsPanelView, index, 3, (byte) 1));
                                return;
                            } else {
                                ((TextView) panelBinding.titleView).requestFocus();
                                return;
                            }
                        }
                        ((TextView) panelBinding.titleView).requestFocus();
                        return;
                    }
                    return;
                }
                return;
            case 14:
                // Kind 14 applies a player state update once every outstanding operation has been
                // acknowledged, keeping the per-source timelines in step with the new combined
                // timeline.
                ExoPlayerImplState exoPlayerImpl = (ExoPlayerImplState) first;
                PlaybackInfoUpdate playbackInfoUpdate = (PlaybackInfoUpdate) second;
                // pendingOperationAcks counts outstanding updates and is lowered by this update's
                // operationAcks. The state is only applied once it reaches zero. For example, 3 and
                // 1 leave 2, and nothing is applied yet.
                int pendingUpdates = exoPlayerImpl.pendingOperationAcks -= playbackInfoUpdate.operationAcks;
                // pendingDiscontinuityReason and pendingDiscontinuity carry the discontinuity across
                // partial updates until the final one applies it; the flag is cleared at the end.
                if (playbackInfoUpdate.positionDiscontinuity) {
                    exoPlayerImpl.pendingDiscontinuityReason = playbackInfoUpdate.discontinuityReason;
                    exoPlayerImpl.pendingDiscontinuity = true;
                }
                if (pendingUpdates == 0) {
                    PeriodTimeline timeline = playbackInfoUpdate.playbackInfo.timeline;
                    // When the timeline goes from non-empty to empty, maskingWindowIndex is reset to
                    // -1 and maskingWindowPositionMs to 0.
                    if (!exoPlayerImpl.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        exoPlayerImpl.maskingWindowIndex = -1;
                        exoPlayerImpl.maskingWindowPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        // The combined timeline's children are copied onto the media source
                        // holders one by one, so the two lists must line up by position;
                        // checkState fails if their sizes differ.
                        List timelines = Arrays.asList(((MultiTimeline) timeline).children);
                        Assertions.checkState(timelines.size() == exoPlayerImpl.mediaSourceHolders.size());
                        for (int k = 0; k < timelines.size(); k++) {
                            exoPlayerImpl.mediaSourceHolders.get(k).timeline = (PeriodTimeline) timelines.get(k);
                        }
                    }
                    // windowIndex stays -1 unless a position change is found below.
                    int windowIndex = -1;
                    // Stays at C.TIME_UNSET unless the position is found to have changed
                    // below.
                    long positionUs = C.TIME_UNSET;
                    boolean positionChanged = false;
                    if (exoPlayerImpl.pendingDiscontinuity) {
                        // Both timelines empty, or the same period with a start equal to the
                        // current position, counts as no change; anything else sets
                        // positionChanged.
                        boolean bothEmpty = playbackInfoUpdate.playbackInfo.timeline.isEmpty() && exoPlayerImpl.playbackInfo.timeline.isEmpty();
                        Annotated periodId = playbackInfoUpdate.playbackInfo.periodId;
                        boolean matchesPeriod = periodId.matchesPeriod(exoPlayerImpl.playbackInfo.periodId);
                        PlayerPlaybackInfo newInfo = playbackInfoUpdate.playbackInfo;
                        long newStartUs = newInfo.startPositionUs;
                        long currentPositionUs = exoPlayerImpl.playbackInfo.positionUs;
                        positionChanged = !(bothEmpty || (matchesPeriod && newStartUs == currentPositionUs));
                        if (positionChanged) {
                            // The window index is read before updatePlaybackInfo replaces
                            // playbackInfo, so it describes the state from before this update.
                            windowIndex = exoPlayerImpl.getCurrentWindowIndexInternal();
                            if (timeline.isEmpty() || newInfo.periodId.isAd()) {
                                // An empty timeline or an ad period uses the raw start position,
                                // with no window offset added.
                                positionUs = playbackInfoUpdate.playbackInfo.startPositionUs;
                            } else {
                                PlayerPlaybackInfo newPlaybackInfo = playbackInfoUpdate.playbackInfo;
                                Object periodUid = newPlaybackInfo.periodId.periodUid;
                                Timeline.Period period = exoPlayerImpl.period;
                                // getPeriodByUid fills the shared period object in place, which is
                                // why its positionInWindowUs is read after this call.
                                timeline.getPeriodByUid(periodUid, period);
                                long startUs = newPlaybackInfo.startPositionUs;
                                // For a non-empty timeline outside an ad, the start is shifted by
                                // the period's positionInWindowUs.
                                positionUs = startUs + period.positionInWindowUs;
                            }
                        }
                    }
                    // Cleared whether or not a position change was found, so the next batch of
                    // updates starts without a pending discontinuity.
                    exoPlayerImpl.pendingDiscontinuity = false;
                    exoPlayerImpl.updatePlaybackInfo(playbackInfoUpdate.playbackInfo, 1, positionChanged, exoPlayerImpl.pendingDiscontinuityReason, positionUs, windowIndex, false);
                    return;
                }
                return;
            case 15:
                // Kind 15 writes the payload into the write end of a pipe pair, index 1;
                // AutoCloseOutputStream closes that descriptor when the stream closes, so the
                // reader sees end of stream after the bytes.
                ParcelFileDescriptor[] pipes = (ParcelFileDescriptor[]) first;
                byte[] payload = (byte[]) second;
                try (OutputStream output = new ParcelFileDescriptor.AutoCloseOutputStream(pipes[1])) {
                    output.write(payload);
                } catch (IOException e) {
                    // A failed write is logged and not rethrown, so the reader may get fewer bytes
                    // than the payload holds.
                    Log.w("GeckoClipboardCP", "Failed to write payload to pipe", e);
                }
                return;
            case 16:
                // Kinds 16 to 19 and 24 pass both operands straight to one static or instance
                // call, with no other logic.
                GeckoResult.j((GeckoResult) first, (GeckoResult) second);
                return;
            case 17:
                GeckoWebEngine.onExtensionLoaded((GeckoWebEngine) first, (WebExtension) second);
                return;
            case 18:
                GeckoWebEngine.onCallbackReady((GeckoWebEngine) first, (ResolveCallback) second);
                return;
            case 19:
                ((TabsController) first).onTabEvent((TabEvent) second);
                return;
            case 20:
                // Kind 20 removes a finished key from the request's pending set; checkState throws
                // if the request is no longer active.
                ValueRequest valueRequest = (ValueRequest) first;
                String key = (String) second;
                Assertions.checkState(valueRequest.active);
                valueRequest.pendingKeys.remove(key);
                if (valueRequest.callback != null) {
                    // Rescheduling happens only while a callback is set; C.TIME_UNSET is passed as
                    // the time argument.
                    valueRequest.schedule(C.TIME_UNSET);
                }
                return;
            case 21:
                // Kind 21 finds the tracked entry for the media item's URI and refreshes it with
                // true; a URI with no entry is ignored.
                MediaSourceRegistryHolder registryOwner = (MediaSourceRegistryHolder) first;
                MediaItem.LocalConfiguration mediaItem = (MediaItem.LocalConfiguration) second;

                Uri mediaUri = mediaItem.uri;
                MediaSourceEntry mediaSourceEntry = ((MediaSourceRegistry) registryOwner.registry.state).tracker.bundles.get(mediaUri);
                if (mediaSourceEntry != null) {
                    mediaSourceEntry.refresh(mediaUri, true);
                    return;
                }
                return;
            case 22:
                // Kind 22 is the accept loop of the SOCKS server; each connection runs on the
                // executor as kind 23, so this thread only accepts.
                SocksServer socksServer = (SocksServer) first;
                ServerSocket serverSocket = (ServerSocket) second;

                // Closing the server socket from another thread makes accept throw, which is how
                // the loop ends.
                while (!serverSocket.isClosed()) {
                    try {
                        final Socket socket = serverSocket.accept();
                        try {
                            // If the executor rejects the task, the accepted socket is closed so
                            // it does not stay open without a handler.
                            socksServer.executor.execute(new RunnableTask(socksServer, socket, (byte) 23));
                        } catch (Exception executeError) {
                            try {
                                socket.close();
                            } catch (IOException ignored) {
                            }
                        }
                    } catch (IOException e) {
                        // An IOException ends the loop in both cases; it is logged only when the
                        // socket is still open, since an exception after close is the normal
                        // shutdown path.
                        if (!serverSocket.isClosed()) {
                            Log.e("LocalSocksRelay", "Can not accept", e);
                            return;
                        }
                        return;
                    }
                }
                return;
            case 23:
                // Kind 23 serves one client: handshake, read the request, open the target, send
                // the reply, then relay. Returning early at any step still runs finally, which
                // closes the client.
                SocksServer relayServer = (SocksServer) first;
                Socket clientSocket = (Socket) second;
                Collection connections = relayServer.connections;
                // Sockets are added to the server's connections collection as they open, and the
                // finally block removes them when no relay took over.
                connections.add(clientSocket);
                SocketRef socketRef = new SocketRef();
                SocksRelay relay = null;
                try {
                    clientSocket.setTcpNoDelay(true);
                    // A 10000 ms read timeout bounds the handshake and request, so a silent client
                    // cannot hold the thread; it is set back to 0, meaning no timeout, once
                    // relaying starts.
                    clientSocket.setSoTimeout(10000);
                    DataInputStream stream = new DataInputStream(clientSocket.getInputStream());
                    OutputStream outputStream = clientSocket.getOutputStream();
                    // handshake and readRequest get the output stream too and report failure as
                    // false or null; this branch sends nothing more on those paths.
                    if (!SocksServer.handshake(stream, outputStream)) {
                        return;
                    }
                    SocksRequest socksRequest = SocksServer.readRequest(stream, outputStream);
                    if (socksRequest == null) {
                        return;
                    }
                    // A null target means no connection was made; no success reply is written on
                    // that path.
                    Socket target = relayServer.openRelay(socksRequest, outputStream);
                    if (target == null) {
                        return;
                    }
                    // The target is kept in socketRef so the finally block can still close it if
                    // writing the reply fails.
                    socketRef.value = target;
                    connections.add(target);
                    clientSocket.setSoTimeout(0);
                    // SOCKS5 success reply with an empty IPv4 bind address
                    outputStream.write(new byte[]{5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
                    outputStream.flush();
                    relay = new SocksRelay(relayServer, clientSocket, (Socket) socketRef.value);
                    // One copy direction is handed to the executor while this thread runs forward
                    // with the client stream and target, so both directions run at once.
                    relayServer.executor.execute(new RelayTask(relay, socketRef, clientSocket, (byte) 9));
                    relay.forward(stream, (Socket) socketRef.value);
                } catch (Exception e) {
                    if (relay != null) {
                        // After the relay exists, an exception shuts it down instead of closing
                        // sockets here.
                        relay.shutdown();
                    }
                } finally {
                    // Once the relay exists it owns both sockets; otherwise close them here
                    if (relay == null) {
                        try {
                            clientSocket.close();
                        } catch (IOException ignored) {
                        }
                        connections.remove(clientSocket);
                        Socket targetSocket = (Socket) socketRef.value;
                        if (targetSocket != null) {
                            try {
                                targetSocket.close();
                            } catch (IOException ignored) {
                            }
                            connections.remove(targetSocket);
                        }
                    }
                }
                return;
            case 24:
                ((Callback2) first).accept((Event) second);
                return;
            case 25:
                // Kind 25 registers a broadcast receiver for connectivity changes, built around
                // the monitor with kind 2.
                final NetworkMonitor networkMonitor = (NetworkMonitor) first;
                Context receiverContext = (Context) second;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                receiverContext.registerReceiver(new NetworkCallbackReceiver(networkMonitor, (byte) 2), intentFilter);
                return;
            case 26:
                // Kind 26 maps the active network to a media3 network type and reports it to the
                // monitor.
                NetworkCallbackReceiver networkCallbackReceiver = (NetworkCallbackReceiver) first;
                Context serviceContext = (Context) second;
                NetworkMonitor reportingMonitor = networkCallbackReceiver.monitor;

                // If there is no connectivity service, or it throws SecurityException, the type
                // reported is unknown.
                ConnectivityManager connectivityManager = (ConnectivityManager) serviceContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                int networkType = C.NETWORK_TYPE_UNKNOWN;
                if (connectivityManager != null) {
                    try {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        // A missing network, or one not connected, is reported as offline rather
                        // than unknown.
                        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                            networkType = C.NETWORK_TYPE_OFFLINE;
                        } else {
                            int type = activeNetworkInfo.getType();
                            if (type == ConnectivityManager.TYPE_WIFI) {
                                networkType = C.NETWORK_TYPE_WIFI;
                            } else if (type != ConnectivityManager.TYPE_MOBILE && type != ConnectivityManager.TYPE_MOBILE_DUN && type != ConnectivityManager.TYPE_MOBILE_HIPRI) {
                                if (type == ConnectivityManager.TYPE_WIMAX) {
                                    networkType = C.NETWORK_TYPE_4G;
                                } else if (type == ConnectivityManager.TYPE_ETHERNET) {
                                    networkType = C.NETWORK_TYPE_ETHERNET;
                                } else {
                                    networkType = C.NETWORK_TYPE_OTHER;
                                }
                            } else {
                                // Mobile connections are classified by their subtype
                                switch (activeNetworkInfo.getSubtype()) {
                                    // Example: subtype LTE gives 4G, HSPA gives 3G, and a subtype
                                    // not listed here gives cellular unknown.
                                    case TelephonyManager.NETWORK_TYPE_GPRS:
                                    case TelephonyManager.NETWORK_TYPE_EDGE:
                                        networkType = C.NETWORK_TYPE_2G;
                                        break;
                                    case TelephonyManager.NETWORK_TYPE_UMTS:
                                    case TelephonyManager.NETWORK_TYPE_CDMA:
                                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                                    case TelephonyManager.NETWORK_TYPE_HSPA:
                                    case TelephonyManager.NETWORK_TYPE_IDEN:
                                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                        networkType = C.NETWORK_TYPE_3G;
                                        break;
                                    case TelephonyManager.NETWORK_TYPE_LTE:
                                        networkType = C.NETWORK_TYPE_4G;
                                        break;
                                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                                        networkType = C.NETWORK_TYPE_WIFI;
                                        break;
                                    case TelephonyManager.NETWORK_TYPE_NR:
                                        // Below SDK 29 this subtype leaves networkType unknown.
                                        if (Build.VERSION.SDK_INT >= 29) {
                                            networkType = C.NETWORK_TYPE_5G_SA;
                                        }
                                        break;
                                    default:
                                        networkType = C.NETWORK_TYPE_CELLULAR_UNKNOWN;
                                        break;
                                }
                            }
                        }
                    } catch (SecurityException e) {
                        networkType = C.NETWORK_TYPE_UNKNOWN;
                    }
                }
                // On SDK 31 and above, 4G goes through a telephony callback. If registering it
                // throws, 4G is reported directly.
                if (Build.VERSION.SDK_INT >= 31 && networkType == C.NETWORK_TYPE_4G) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) serviceContext.getSystemService(Context.TELEPHONY_SERVICE);
                        DisplayInfoListener displayInfoListener = new DisplayInfoListener(reportingMonitor);
                        // On this path updateNetworkType is not called here; any report comes
                        // through the listener built around the monitor.
                        telephonyManager.registerTelephonyCallback(reportingMonitor.executor, displayInfoListener);
                        telephonyManager.unregisterTelephonyCallback(displayInfoListener);
                        return;
                    } catch (RuntimeException e) {
                        reportingMonitor.updateNetworkType(C.NETWORK_TYPE_4G);
                        return;
                    }
                }
                reportingMonitor.updateNetworkType(networkType);
                return;
            case 27:
                // Kind 27 shows the soft keyboard for the find bar only while its query field
                // still has focus, so a post that arrives after focus has moved does nothing.
                PhoneFindBar phoneFindBar = (PhoneFindBar) first;
                InputMethodManager inputMethodManager = (InputMethodManager) second;
                FindBarBinding findBarBinding = phoneFindBar.binding;
                if (findBarBinding.query.hasFocus()) {
                    inputMethodManager.showSoftInput(findBarBinding.query, 1);
                    return;
                }
                return;
            case 28:
                // Kind 28 handles a submitted PIN, either setting a new PIN by entering it twice
                // or checking it against the stored salted hash with a lockout after failures.
                PinDialog pinDialog = (PinDialog) first;
                String pin = (String) second;

                PinConstants success = PinConstants.INSTANCE;
                TextView textView = pinDialog.messageView;
                androidx.appcompat.app.AlertDialog dialog = pinDialog.dialog;
                // A finished dialog ignores any further submissions, so a late post cannot run
                // callbacks twice.
                if (pinDialog.finished) {
                    return;
                }
                if (pinDialog.confirming) {
                    String firstPin = pinDialog.firstPin;
                    // In confirm mode the first entry is stored and the input cleared; the second
                    // entry must be equal, otherwise both are discarded and the user starts again.
                    if (firstPin == null) {
                        pinDialog.firstPin = pin;
                        pinDialog.clearInput();
                        pinDialog.updatePrompt();
                        return;
                    } else if (firstPin.equals(pin)) {
                        pinDialog.finished = true;
                        dialog.dismiss();
                        kotlin.jvm.functions.Function1 onPinSet = pinDialog.onPinSet;
                        if (onPinSet != null) {
                            // onPinSet receives the confirmed PIN as a String; nothing here hashes
                            // or stores it.
                            onPinSet.invoke(pin);
                            return;
                        }
                        return;
                    } else {
                        pinDialog.firstPin = null;
                        pinDialog.clearInput();
                        pinDialog.updatePrompt();
                        textView.setText(R.string.pin_mismatch);
                        return;
                    }
                }
                ObjectHolder objectHolder = (ObjectHolder) pinDialog.pinStore;
                ObjectWrapper objectWrapper = (ObjectWrapper) objectHolder.payload;
                long pinLockoutRemaining = objectHolder.getPinLockoutRemaining();
                Object pinResult;
                // A positive lockout remaining skips the check entirely, and no failure is
                // counted.
                if (pinLockoutRemaining > 0) {
                    pinResult = new PinLockedOut(pinLockoutRemaining);
                } else {
                    SharedPreferences sharedPreferences = objectWrapper.prefs;
                    String saltText = sharedPreferences.getString("pin_salt", null);
                    byte[] salt = saltText != null ? PinCrypto.decode(saltText) : null;
                    String hashText = sharedPreferences.getString("pin_hash", null);
                    byte[] storedHash = hashText != null ? PinCrypto.decode(hashText) : null;
                    // A missing salt or hash, or a PIN that fails isValidPin, counts as a wrong
                    // attempt; MessageDigest.isEqual compares the computed and stored digests byte
                    // for byte.
                    boolean matches = salt != null && storedHash != null && PinCrypto.isValidPin(pin) && MessageDigest.isEqual(PinCrypto.hash(pin, salt), storedHash);
                    if (matches) {
                        // On a match both failure keys are put with null values, so the failure
                        // count starts again after a correct PIN.
                        objectWrapper.putAll(kotlin.collections.MapsKt.mapOf(new kotlin.Pair("pin_fails", null), new kotlin.Pair("pin_last_fail", null)));
                        pinResult = success;
                    } else {
                        SharedPreferences failPrefs = ((ObjectWrapper) objectHolder.payload).prefs;
                        String failsText = failPrefs.getString("pin_fails", null);
                        int failCount = 0;
                        Integer parsed;
                        // A missing or non-numeric pin_fails value counts as 0 failures.
                        if (failsText != null && (parsed = kotlin.text.StringsKt.toIntOrNull(failsText, 10)) != null) {
                            failCount = parsed;
                        }
                        int attempts = failCount + 1;
                        objectWrapper.putAll(kotlin.collections.MapsKt.mapOf(
                                new kotlin.Pair("pin_fails", String.valueOf(attempts)),
                                new kotlin.Pair("pin_last_fail", String.valueOf(((Number) ((kotlin.jvm.functions.Function0) objectHolder.delegate).invoke()).longValue()))));
                        // Example: a stored count of 2 gives attempts 3 and 2 tries left; from the
                        // fifth attempt on, tries left stays 0.
                        int triesLeft = 5 - attempts;
                        if (triesLeft < 0) {
                            triesLeft = 0;
                        }
                        // lockoutFor receives the new attempt count; a result above 0 shows the
                        // lockout instead of the tries-left message.
                        pinResult = new PinWrongAttempt(PinCrypto.lockoutFor(attempts), triesLeft);
                    }
                }
                // success is the PinConstants singleton, so equals here picks out the match path
                // from the two failure result types.
                if (pinResult.equals(success)) {
                    pinDialog.finished = true;
                    dialog.dismiss();
                    kotlin.jvm.functions.Function1 onResult = pinDialog.onResult;
                    if (onResult != null) {
                        onResult.invoke(Boolean.TRUE);
                        return;
                    }
                    return;
                }
                if (pinResult instanceof PinWrongAttempt) {
                    pinDialog.clearInput();
                    PinWrongAttempt wrongAttempt = (PinWrongAttempt) pinResult;
                    long lockout = wrongAttempt.lockout;
                    if (lockout > 0) {
                        pinDialog.showLockout(lockout);
                        return;
                    } else {
                        // The plural resource is picked by triesLeft and also formatted with it,
                        // for example 2 gives the "2 tries left" form.
                        textView.setText(pinDialog.context.getResources().getQuantityString(R.plurals.pin_wrong_tries_left, wrongAttempt.triesLeft, Integer.valueOf(wrongAttempt.triesLeft)));
                        return;
                    }
                }
                if (pinResult instanceof PinLockedOut) {
                    pinDialog.clearInput();
                    pinDialog.showLockout(((PinLockedOut) pinResult).remaining);
                    return;
                }
                // Reached only if pinResult is none of the three known result types.
                throw new kotlin.NoWhenBranchMatchedException();
            default:
                // Any kind without its own case ends up here and casts its operands to a
                // PlayerView and a Bitmap.
                PlayerView playerView = (PlayerView) first;
                Bitmap bitmap = (Bitmap) second;
                PlayerViewParts.showImage(playerView, bitmap);
                return;
        }
    }
}
