package unnamed;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.WebView;

import com.sylador.tvwebbrowser.TVBro;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.WebExtension;

/**
 * One class serves several callbacks. The real type of target depends on which entry point is
 * used, and type is read only by accept.
 */
public final class MediaStateDispatcher implements MediaStateListener, GeckoResult.Consumer, BufferConsumer {
    public final byte type;
    public final Object target;

    public MediaStateDispatcher(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    // Per-host value for http(s) URLs, 100 otherwise
    public final int getPriorityForUrl(String url) {
        TVBro app = (TVBro) target;
        TVBro instance = TVBro.instance;
        Uri parse = Uri.parse(url);
        String host = parse.getHost();
        if ((StringEquals.areEqual(parse.getScheme(), "http") || StringEquals.areEqual(parse.getScheme(), "https")) && host != null && host.length() != 0) {
            Integer num = (Integer) ((HostSettings) app.getComponent().hostSettings).valuesByHost.get(host);
            if (num != null) {
                return num.intValue();
            }
        }
        return 100;
    }

    @Override // unnamed.BufferConsumer
    public final void consume(long j, ByteBufferWrapper byteBufferWrapper) {
        NativeBuffers.dispatch(j, byteBufferWrapper, ((BufferChannel) target).handle);
    }

    @Override
    public final void accept(Object obj) {
        byte b = this.type;
        Object obj2 = this.target;
        // Type 2 treats target as a String and the result as a session. Every other type treats
        // target as an action and the result as a String.
        switch (b) {
            case 2:
                WebExtension.Action.a((String) obj2, (GeckoSession) obj);
                return;
            default:
                WebExtension.Action.b((WebExtension.Action) obj2, (String) obj);
                return;
        }
    }

    @Override
    public final void onMediaStateChanged(WebView webView, CodecCreator codecCreator, Uri tabId, boolean b, MediaOwner mediaOwner) {
        PlaybackTracker playbackTracker = (PlaybackTracker) ((RequestSet) target).playbackTracker;
        codecCreator.checkDataAccessorType(0);
        String str = (String) codecCreator.lock;
        VideoRegistry videoRegistry = (VideoRegistry) ((RequestSet) target).videoRegistry;
        // A null state string is ignored and causes no update.
        if (str != null) {
            JSONObject json;
            try {
                json = new JSONObject(str);
            }
            catch(JSONException e) {
                // Malformed JSON is logged and dropped. No callback or update fires.
                Log.w("WebViewMediaControls", "Bad media state: " + str);
                return;
            }
            // A "videos" key selects the video-list branch. Anything else is read as playback
            // state.
            if (json.has("videos")) {
                StateCallback callback = (StateCallback) ((RequestSet) target).videosCallback;
                callback.invoke(videoRegistry.update(mediaOwner, MediaUtils.parseVideos(json)));
                ((StateHolder) ((RequestSet) target).videosState).publish(videoRegistry.snapshot());
                ((RequestSet) target).dispatchUpdate();
                return;
            } else {
                // Timestamped with elapsedRealtime, which is monotonic and unaffected by
                // wall-clock changes.
                PlaybackInfo playbackState = MediaUtils.parseMediaStatus(json, SystemClock.elapsedRealtime());
                playbackTracker.update(mediaOwner, playbackState);
                MediaSourceInfo parseMediaSource = MediaUtils.parseMediaSource(json);
                HashMap<MediaOwner, MediaSourceInfo> sources = (HashMap<MediaOwner, MediaSourceInfo>) ((RequestSet) target).mediaSources;
                // If no source is parsed, this owner's entry is removed so a stale source does not
                // linger.
                if (parseMediaSource == null) {
                    sources.remove(mediaOwner);
                }
                else {
                    sources.put(mediaOwner, parseMediaSource);
                }
                PlaybackInfo playbackInfo = playbackTracker.currentInfo();
                PlaybackInfo playbackInfo2 = (PlaybackInfo) ((RequestSet) target).playbackInfo;
                // The playback callback fires only when the info changed. dispatchUpdate runs
                // either way.
                if (!StringEquals.areEqual(playbackInfo, playbackInfo2)) {
                    ((RequestSet) target).playbackInfo = playbackInfo;
                    ((StateCallback) ((RequestSet) target).playbackInfoCallback).invoke(playbackInfo);
                }
                ((RequestSet) target).dispatchUpdate();
                return;
            }
        }
    }
}
