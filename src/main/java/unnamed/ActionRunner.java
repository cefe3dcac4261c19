/*
 * Runs one of many small deferred actions, chosen by the byte kind, against a single stored target
 * object, so one Runnable class can be posted for many unrelated jobs. Each case casts target to
 * the type it expects, so kind and target type must match when the instance is built. A mismatch
 * only shows as a ClassCastException when run executes. Kinds 0 to 28 have their own cases, and
 * any other value falls to the default, which notifies the target as a Subscriber. Most cases
 * check a flag, null or visibility first, so a posted action whose moment has passed does nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.lifecycle.Lifecycle;
import androidx.media3.common.C;
import androidx.media3.ui.PlayerView;

import com.sylador.tvwebbrowser.activity.PictureInPictureActivity;
import com.sylador.tvwebbrowser.activity.main.view.PageVideoHintView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneDownloadsView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneHistoryView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneSettingsView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneTabSwitcher;
import com.sylador.tvwebbrowser.activity.main.view.PlayerScreenView;
import com.sylador.tvwebbrowser.activity.main.view.VideoOsdView;
import com.sylador.tvwebbrowser.activity.main.view.VideosPanelView;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import org.mozilla.gecko.util.XPCOMEventTarget;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.GeckoView;

// Runs one of several deferred actions, selected by kind, on the given target.
public final class ActionRunner implements Runnable {
    /**
     * Selects the case in run. It is fixed at construction, so the same instance always repeats
     * the same action.
     */
    public final byte kind;
    public final Object target;

    /**
     * Always uses kind 24, the case that dispatches again on the holder's own type field.
     */
    public ActionRunner(DeferredTask task, TypedHolder target) {
        kind = 24;
        this.target = target;
    }

    @Override
    public final void run() {
        // Used only by the picture-in-picture case. params stays null when there is no player
        // controller, and entered stays false unless the mode switch reported success.
        PlaybackSnapshot params = null;
        boolean entered = false;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((GeckoSession) target).onCompositorReady();
                return;
            case 1:
                GeckoView.focus((GeckoView) target);
                return;
            case 2:
                ((RefreshableState) target).update();
                return;
            case 3:
                {
                    InlineCompleter input = (InlineCompleter) target;
                    String pendingText = input.pendingQuery;
                    EditText editText = input.editText;
                    // The pending query is consumed once. It is cleared before any check, so a
                    // later run with nothing pending does nothing.
                    if (pendingText != null) {
                        input.pendingQuery = null;
                        Editable text = editText.getText();
                        // Completion applies only while the field is active, its text still equals
                        // the query, and the selection is collapsed at the text's end. Any edit
                        // made after this was scheduled therefore cancels it.
                        if (input.active && Intrinsics.areEqual(text.toString(), pendingText) && editText.getSelectionStart() == pendingText.length()
                                && editText.getSelectionEnd() == pendingText.length()) {
                            AddressSuggestions.InlineCompletion match = (AddressSuggestions.InlineCompletion) input.inlineCompletion.invoke(pendingText);
                            if (match != null) {
                                String matchText = match.text;
                                // A match that does not extend the typed text is ignored and
                                // leaves the previous completion in place.
                                if (matchText.startsWith(pendingText)) {
                                    input.completion = match;
                                    // An exact match is recorded but appends nothing. For query
                                    // "ex" and match "example", "ample" is appended and selected
                                    // from 2 to 7, so the next keystroke replaces the suggested
                                    // part.
                                    if (matchText.length() != pendingText.length()) {
                                        // Marks the programmatic edit while it runs. The finally
                                        // block clears the flag even if the append or the
                                        // selection throws.
                                        input.applying = true;
                                        try {
                                            text.append(matchText, pendingText.length(), matchText.length());
                                            editText.setSelection(pendingText.length(), matchText.length());
                                        } finally {
                                            input.applying = false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
            case 4:
                {
                    NavigationCallback callback = ((CallbackOwner) target).source.getCallback();
                    // With no callback set, the trigger is silently dropped.
                    if (callback != null) {
                        callback.onTriggered();
                    }
                    return;
                }
            case 5:
                {
                    TextInputDelegateWrapper wrapper = (TextInputDelegateWrapper) target;
                    GeckoSession session = wrapper.pendingSession;
                    GeckoSession.TextInputDelegate delegate = wrapper.delegate;
                    // Hiding and then showing the soft input restarts it for the pending session.
                    // This is skipped when no session is pending or the input is not currently
                    // shown.
                    if (session != null && wrapper.softInputShown) {
                        delegate.hideSoftInput(session);
                        delegate.showSoftInput(session);
                    }
                    return;
                }
            case 6:
                {
                    NetworkTypeUpdate holder = (NetworkTypeUpdate) target;
                    // The listener reference may yield null, and then the update is dropped.
                    NetworkTypeListener tracker = holder.listenerRef.get();
                    if (tracker != null) {
                        int newState = holder.networkMonitor.getNetworkType();
                        StateSnapshot snapshot = tracker.snapshot;
                        // The snapshot's lock covers the whole read, compare and write, so two
                        // updates cannot interleave their type, estimate and counter changes.
                        synchronized (snapshot) {
                            int previousState = snapshot.networkType;
                            // Acts only when no type is recorded yet or reset-on-change is
                            // set. The new type must also differ, unless the country code is still
                            // unknown.
                            if ((previousState == C.NETWORK_TYPE_UNKNOWN || snapshot.resetOnNetworkChange) && (previousState != newState || snapshot.countryCode == null)) {
                                snapshot.networkType = newState;
                                // Unknown, offline and other only record the new type. The estimate,
                                // counters and samples are kept.
                                if (newState != C.NETWORK_TYPE_OFFLINE && newState != C.NETWORK_TYPE_UNKNOWN && newState != C.NETWORK_TYPE_OTHER) {
                                    // The country code is resolved at most once. It comes from the
                                    // network's ISO country when telephony reports a non-empty
                                    // one, and otherwise from the default locale.
                                    if (snapshot.countryCode == null) {
                                        Context context = snapshot.context;
                                        String country;
                                        TelephonyManager telephonyManager;
                                        String networkCountryIso;
                                        if (context != null
                                                && (telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                                                != null
                                                && !TextUtils.isEmpty(networkCountryIso = telephonyManager.getNetworkCountryIso())) {
                                            country = CountryCodes.normalize(networkCountryIso);
                                        } else {
                                            country = CountryCodes.normalize(Locale.getDefault().getCountry());
                                        }
                                        snapshot.countryCode = country;
                                    }
                                    // Resets the estimate to the starting value for the new type,
                                    // then reports the sample in progress. Elapsed time counts
                                    // only while transfers are active: a start at 1000 ms and now
                                    // at 1500 ms gives 500, and with no active transfers it gives
                                    // 0.
                                    snapshot.estimate = snapshot.initialEstimateFor(newState);
                                    // Throws if no time source is set. The time itself is read
                                    // from SystemClock.
                                    snapshot.timeSource.getClass();
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    snapshot.reportSample(snapshot.activeTransfers > 0 ? (int) (elapsedRealtime - snapshot.sampleStartMs) : 0, snapshot.sampleBytes, snapshot.estimate);
                                    // Starts a fresh sample at the current time and clears the
                                    // byte and time totals and the sample window, so the figures
                                    // gathered afterwards cover only the new network.
                                    snapshot.sampleStartMs = elapsedRealtime;
                                    snapshot.sampleBytes = 0L;
                                    snapshot.totalBytes = 0L;
                                    snapshot.totalElapsedMs = 0L;
                                    SampleWindow stats = snapshot.samples;
                                    stats.entries.clear();
                                    stats.sortOrder = -1;
                                    stats.nextIndex = 0;
                                    stats.totalWeight = 0;
                                }
                            }
                        }
                    }
                    return;
                }
            case 7:
                {
                    // Cases 7 to 11 each hide one panel by setting it GONE, which also removes it
                    // from layout.
                    View view = (PageVideoHintView) target;
                    view.setVisibility(View.GONE);
                    return;
                }
            case 8:
                {
                    View view = (PhoneDownloadsView) target;
                    view.setVisibility(View.GONE);
                    return;
                }
            case 9:
                {
                    View view = (PhoneHistoryView) target;
                    view.setVisibility(View.GONE);
                    return;
                }
            case 10:
                {
                    View view = (PhoneSettingsView) target;
                    view.setVisibility(View.GONE);
                    return;
                }
            case 11:
                {
                    View view = (PhoneTabSwitcher) target;
                    view.setVisibility(View.GONE);
                    return;
                }
            case 12:
                {
                    PictureInPictureActivity activity = (PictureInPictureActivity) target;
                    // Acts only if the activity is not closing and is at least resumed. Otherwise
                    // nothing happens, and closePip is not called either.
                    if (!activity.closing && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                        try {
                            PlayerController controller = activity.playerController;
                            if (controller != null) {
                                // Parameters are built from the current playback state, or from
                                // null when there is no controller.
                                params = controller.session.state.getValue();
                            }
                            entered = activity.enterPictureInPictureMode(activity.buildPipParams(params));
                        } catch (Exception e) {
                            Log.w("PictureInPictureActivity", "No picture-in-picture window", e);
                        }
                        // A refused or thrown attempt ends in closePip rather than leaving the
                        // activity open without a window.
                        if (!entered) {
                            activity.closePip();
                        }
                    }
                    return;
                }
            case 13:
                ((ActiveCounter) target).count--;
                return;
            case 14:
                {
                    PlayerControlView view = (PlayerControlView) target;
                    view.updateProgress();
                    return;
                }
            case 15:
                {
                    PlayerScreenView view = (PlayerScreenView) target;
                    // Acts only while shown. A null state counts as neither completed nor failed.
                    // If the idle timer reports elapsed, playback stops as FAILED; otherwise
                    // hiding the OSD is scheduled again.
                    if (view.isShowing()) {
                        PlaybackSnapshot value = view.playerController.session.state.getValue();
                        if (view.idleTimer.consumeIfElapsed(value != null && value.completed, value != null && value.error != null)) {
                            view.stopPlayback(PlayerState.FAILED);
                        } else {
                            view.scheduleHideOsd();
                        }
                    }
                    return;
                }
            case 16:
                ((PlayerView) target).invalidate();
                return;
            case 17:
                {
                    ProcessLifecycleTracker holder = (ProcessLifecycleTracker) target;
                    LifecycleEventSink lifecycle = holder.registry;
                    // Pause is sent when nothing is resumed. Stop follows only when nothing is
                    // started and pause has been sent, so by these flags ON_STOP never goes out
                    // before ON_PAUSE.
                    if (holder.resumedCount == 0) {
                        holder.pauseSent = true;
                        lifecycle.dispatch(LifecycleEvent.ON_PAUSE);
                    }
                    if (holder.startedCount == 0 && holder.pauseSent) {
                        lifecycle.dispatch(LifecycleEvent.ON_STOP);
                        holder.stopSent = true;
                    }
                    return;
                }
            case 18:
                {
                    DelayedAction holder = (DelayedAction) target;
                    // A cancelled action is skipped. Otherwise it completes with false.
                    if (!holder.cancelled) {
                        holder.complete(false);
                    }
                    return;
                }
            case 19:
                {
                    ProcessLauncher service = ((LauncherStart) target).launcher;
                    // Must run on the launcher thread. The started flag makes start run at most
                    // once for each launcher.
                    XPCOMEventTarget.assertOnLauncherThread();
                    if (!service.started) {
                        service.started = true;
                        service.start();
                    }
                    return;
                }
            case 20:
                {
                    EditText editText = ((TextEntryPanel) target).editText;
                    // Moves the caret to the end only if the field still has focus when this runs.
                    if (editText.isFocused()) {
                        editText.setSelection(editText.getText().length());
                    }
                    return;
                }
            case 21:
                {
                    View view = (View) target;
                    ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
                    return;
                }
            case 22:
                {
                    SphericalGLSurfaceView view = (SphericalGLSurfaceView) target;
                    Surface surface = view.surface;
                    // Players are detached before the texture and surface are released, so none is
                    // left holding a released surface.
                    if (surface != null) {
                        for (SessionState session : view.videoSurfaceListeners) {
                            session.player.setSurface(null);
                        }
                    }
                    SurfaceTexture texture = view.surfaceTexture;
                    if (texture != null) {
                        texture.release();
                    }
                    if (surface != null) {
                        surface.release();
                    }
                    // Both fields are cleared even when they were already null.
                    view.surfaceTexture = null;
                    view.surface = null;
                    return;
                }
            case 23:
                {
                    View child = ((DetachRequest) target).view;
                    ViewParent parent = child.getParent();
                    // Removal happens only when the parent is a ViewGroup. A view with no parent,
                    // or with another kind of parent, is left alone.
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(child);
                    }
                    return;
                }
            case 24:
                {
                    TypedHolder holder = (TypedHolder) target;
                    // Type 4 holds a SurfaceTextureHelper, whose work is posted to the helper's
                    // own handler as a HelperTask of kind 1. Every other type is run directly as a
                    // DeferredTask on the current thread.
                    switch (holder.type) {
                        case 4:
                            {
                                SurfaceTextureHelper helper = (SurfaceTextureHelper) holder.value;
                                helper.handler.post(new HelperTask(helper, (byte) 1));
                                break;
                            }
                        default:
                            ((DeferredTask) holder.value).execute();
                            break;
                    }
                    return;
                }
            case 25:
                {
                    VsyncCallback frameCallback = (VsyncCallback) target;
                    // Posts the callback to its choreographer again.
                    frameCallback.choreographer.postVsyncCallback(frameCallback);
                    return;
                }
            case 26:
                ((RefreshTask) target).refresh();
                return;
            case 27:
                {
                    VideoOsdView view = (VideoOsdView) target;
                    // The bubble is repositioned only while shown.
                    if (view.binding.llBubble.getVisibility() == View.VISIBLE) {
                        view.updateBubblePosition();
                    }
                    return;
                }
            case 28:
                {
                    // Uses the list's first attached child. Nothing happens if the list has no
                    // children yet, or if that row has no view with the main id.
                    View firstRow = ((VideosPanelView) target).binding.rvItems.getChildAt(0);
                    if (firstRow != null) {
                        View view = firstRow.findViewById(ViewIds.llMain);
                        if (view != null) {
                            view.requestFocus();
                        }
                    }
                    return;
                }
            // Any kind outside 0 to 28 lands here.
            default:
                SubscriberNotifier.notifySubscriber((Subscriber) target);
                return;
        }
    }

    /**
     * The caller must pass a target of the type that the chosen kind casts to.
     */
    public ActionRunner(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }
}
