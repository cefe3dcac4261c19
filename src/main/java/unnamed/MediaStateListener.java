package unnamed;

import android.net.Uri;
import android.webkit.WebView;

/** Hears the media state a WebView page posts: the state's JSON text is the message's lock. */
public interface MediaStateListener {
    void onMediaStateChanged(WebView webView, CodecCreator message, Uri sourceOrigin, boolean isMainFrame, MediaOwner owner);
}
