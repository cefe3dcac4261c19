/*
 * Receives events through three interfaces and casts its one target to a different type for each
 * method. The target is a TVBro app for page zoom, a BufferChannel for buffers, a string or
 * WebExtension.Action for Gecko results, and a RequestSet for media state. The media path parses a
 * JSON state string and sends video lists to the video registry. Other messages go to playback
 * tracking and the per-owner source map, and then the RequestSet dispatches an update. If the
 * target type does not match the method called, the cast throws ClassCastException.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.WebView;

import com.sylador.tvwebbrowser.TVBro;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.WebExtension;

public final class MediaStateDispatcher implements MediaStateListener, GeckoResult.Consumer, BufferConsumer {
    public final byte type;
    public final Object target;

    /**
     * Only accept reads type to choose a branch; the other methods ignore it.
     */
    public MediaStateDispatcher(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    // Per-host value for http(s) URLs, 100 otherwise
    public final int getPageZoom(String url) {
        TVBro app = (TVBro) target;
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // Only http and https URLs with a non-empty host read the per-host map. Any other scheme,
        // a missing host or a host with no stored value returns 100.
        if ((Intrinsics.areEqual(uri.getScheme(), "http") || Intrinsics.areEqual(uri.getScheme(), "https")) && host != null && host.length() != 0) {
            Integer zoom = app.getComponent().hostSettings.zoomByHost.get(host);
            if (zoom != null) {
                return zoom.intValue();
            }
        }
        return 100;
    }

    @Override // unnamed.BufferConsumer
    public final void consume(long timeUs, ByteBufferWrapper buffer) {
        NativeBuffers.dispatch(timeUs, buffer, ((BufferChannel) target).handle);
    }

    @Override
    public final void accept(Object result) {
        Object target = this.target;
        // Type 2 treats the target as a string and the result as a session. Every other type
        // treats the target as an action and the result as a string.
        switch (type) {
            case 2:
                WebExtension.Action.a((String) target, (GeckoSession) result);
                return;
            default:
                WebExtension.Action.b((WebExtension.Action) target, (String) result);
                return;
        }
    }

    @Override
    public final void onMediaStateChanged(WebView webView, CodecCreator message, Uri sourceOrigin, boolean isMainFrame, MediaOwner mediaOwner) {
        PlaybackTracker playbackTracker = ((RequestSet) target).playbackTracker;
        message.checkDataAccessorType(0);
        String stateJson = (String) message.lock;
        VideoRegistry videoRegistry = ((RequestSet) target).videoRegistry;
        // A null message body is ignored. Malformed JSON is logged and dropped without touching
        // any state.
        if (stateJson != null) {
            JSONObject json;
            try {
                json = new JSONObject(stateJson);
            }
            catch(JSONException e) {
                Log.w("WebViewMediaControls", "Bad media state: " + stateJson);
                return;
            }
            // A message with a videos key is a video list. Any other message is read as a playback
            // status plus an optional source.
            if (json.has("videos")) {
                StateCallback callback = ((RequestSet) target).videosCallback;
                // The callback receives whatever the registry's update returns. The full registry
                // snapshot is then published, and an update is dispatched.
                callback.invoke(videoRegistry.update(mediaOwner, MediaUtils.parseVideos(json)));
                ((RequestSet) target).videosState.publish(videoRegistry.snapshot());
                ((RequestSet) target).dispatchUpdate();
                return;
            } else {
                // The status is stamped with elapsedRealtime at parse time, which is a monotonic
                // clock unaffected by wall-clock changes.
                PlaybackInfo playbackState = MediaUtils.parseMediaStatus(json, SystemClock.elapsedRealtime());
                playbackTracker.update(mediaOwner, playbackState);
                MediaSourceInfo source = MediaUtils.parseMediaSource(json);
                HashMap<MediaOwner, MediaSourceInfo> sources = ((RequestSet) target).mediaSources;
                // When a message yields no source, the owner's entry is removed, so the map keeps
                // only owners whose latest status carried a source.
                if (source == null) {
                    sources.remove(mediaOwner);
                }
                else {
                    sources.put(mediaOwner, source);
                }
                PlaybackInfo playbackInfo = playbackTracker.currentInfo();
                PlaybackInfo lastInfo = ((RequestSet) target).playbackInfo;
                // The playbackInfo callback fires only when the tracker's current info differs by
                // equals from the last stored value. dispatchUpdate still runs for every status
                // message.
                if (!Intrinsics.areEqual(playbackInfo, lastInfo)) {
                    ((RequestSet) target).playbackInfo = playbackInfo;
                    ((RequestSet) target).playbackInfoCallback.invoke(playbackInfo);
                }
                ((RequestSet) target).dispatchUpdate();
                return;
            }
        }
    }
}
