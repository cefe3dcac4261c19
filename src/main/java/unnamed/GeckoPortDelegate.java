/*
 * Receives JSON text messages from a GeckoView web extension port and routes each to the
 * GeckoWebEngine by the keys it carries, replying on the same port to page zoom requests. Content
 * hiding requests go to a shared single-thread executor, so they run one after another in arrival
 * order off the calling thread. On disconnect the frame behind the port is cleared of videos and
 * media and reported gone, and the delegate unregisters itself if it is the engine's app content
 * script delegate.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.sylador.tvwebbrowser.webengine.gecko.GeckoWebEngine;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.geckoview.WebExtension;

public final class GeckoPortDelegate implements WebExtension.PortDelegate {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final GeckoWebEngine engine;

    public GeckoPortDelegate(WebExtension.Port port, GeckoWebEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void onDisconnect(WebExtension.Port port) {
        Log.d("GeckoPortDelegate", "onDisconnect");
        List videos = CollectionsKt.emptyList();
        GeckoWebEngine engine = this.engine;
        engine.onFrameVideos(port, videos);
        engine.onFrameMedia(port, null, null);
        engine.onFrameGone(port);
        if (Intrinsics.areEqual(engine.getAppContentScriptPortDelegate(), this)) {
            engine.setAppContentScriptPortDelegate(null);
        }
    }

    @Override
    public final void onPortMessage(Object message, WebExtension.Port port) {
        JSONObject json;
        try {
            // Anything but a String, including null, is dropped silently; only text that fails to
            // parse is logged.
            if (!(message instanceof String)) message = null;
            String messageText = (String) message;
            if (messageText == null) {
                return;
            }
            json = new JSONObject(messageText);
        } catch (JSONException unused) {
            Log.w("GeckoPortDelegate", "Bad message: " + message);
            return;
        }
        try {
            // A message with hidingStyles or genericHiding goes to the content blocker even if it
            // has other keys; otherwise the first of pageZoomRequest, zoomReply, blockedUrl,
            // videos and media that is present wins, and a message with none of them is ignored.
            if (!json.has("hidingStyles") && !json.has("genericHiding")) {
                if (json.has("pageZoomRequest")) {
                    this.engine.onTopFrame(port);
                    MediaStateDispatcher zoomStore = WebEngineRegistry.INSTANCE.getSiteZoomSettings();
                    int zoom;
                    if (zoomStore != null) {
                        String domain = json.getString("pageZoomRequest");
                        zoom = zoomStore.getPageZoom(domain);
                    } else {
                        // Without a site zoom store every domain counts as the default zoom of
                        // 100.
                        zoom = 100;
                    }
                    JSONObject zoomSettings = this.engine.pageZoomSettings(zoom);
                    // Nothing is posted for default settings: zoom 100 with no positive
                    // desktopWidth sends no reply, while zoom 110 or a desktopWidth of 1280 does.
                    if (zoom != 100 || zoomSettings.optInt("desktopWidth") > 0) {
                        port.postMessage(new JSONObject().put("pageZoom", zoomSettings));
                        return;
                    }
                    return;
                }
                if (json.has("zoomReply")) {
                    int zoomReply = json.getInt("zoomReply");
                    boolean zoomedIn = json.optBoolean("zoomedIn");
                    double visualZoom = json.optDouble("visualZoom", 0.0d);
                    Double visualZoomValue = Double.valueOf(visualZoom);
                    // A missing, zero or negative visual zoom is passed on as null.
                    if (visualZoom <= 0.0d) {
                        visualZoomValue = null;
                    }
                    this.engine.onZoomReply(zoomReply, zoomedIn, visualZoomValue);
                    return;
                }
                if (json.has("blockedUrl")) {
                    NavigationCallback callback = this.engine.getCallback();
                    if (callback != null) {
                        String blockedUrl = json.getString("blockedUrl");
                        callback.blockedUrlListener.onUrlBlocked(blockedUrl);
                        return;
                    }
                    return;
                }
                if (json.has("videos")) {
                    this.engine.onFrameVideos(port, MediaUtils.parseVideos(json));
                    return;
                } else if (!json.has("media")) {
                    return;
                } else {
                    // The status is stamped with elapsedRealtime, the monotonic clock since boot,
                    // at the moment of parsing.
                    this.engine.onFrameMedia(port, MediaUtils.parseMediaStatus(json, SystemClock.elapsedRealtime()), MediaUtils.parseMediaSource(json));
                    return;
                }
            }
            ContentBlocker contentBlocker = WebEngineRegistry.contentBlocker;
            if (contentBlocker != null) {
                // A missing hidingRequest reads as 0.
                int hidingRequest = json.optInt("hidingRequest");
                Uri uri;
                if (json.optBoolean("top")) {
                    uri = null;
                } else {
                    String url = this.engine.getUrl();
                    uri = url != null ? Uri.parse(url) : null;
                }
                executor.execute(new ContentHidingTask(hidingRequest, json, contentBlocker, uri, this, port));
            }
        } catch (JSONException e) {
            // JSON errors after parsing, such as a zoomReply value that is not a number, leave as
            // the unchanged JSONException without being declared.
            throw GeckoPortDelegate.<RuntimeException>sneakyThrow(e);
        }
    }

    // Rethrows a checked exception unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing and the original checked exception propagates;
        // the RuntimeException return type only lets the caller write throw.
        throw (T) thrown;
    }
}
