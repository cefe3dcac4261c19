package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.geckoview.WebExtension;

/**
 * Answers a frame's request for its element-hiding styles ("hidingStyles" for its site's,
 * "genericHiding" for the generic ones): computed where it runs, posted back on the frame's port
 * from the main thread, unless the port has left the delegate that asked. The page is topUri,
 * or the frame's own "url" when the frame is the top one.
 */
public final class ContentHidingTask implements Runnable {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final int hidingRequest;
    public final JSONObject message;
    public final ContentBlocker contentBlocker;
    public final Uri topUri;
    public final WebExtension.PortDelegate delegate;
    public final WebExtension.Port port;

    public ContentHidingTask(int hidingRequest, JSONObject message, ContentBlocker contentBlocker, Uri topUri,
            WebExtension.PortDelegate delegate, WebExtension.Port port) {
        this.hidingRequest = hidingRequest;
        this.message = message;
        this.contentBlocker = contentBlocker;
        this.topUri = topUri;
        this.delegate = delegate;
        this.port = port;
    }

    @Override
    public final void run() {
        boolean generic = this.message.has("genericHiding");
        Uri page = this.topUri != null ? this.topUri : Uri.parse(this.message.optString("url"));
        JSONObject reply;
        try {
            reply = new JSONObject().put("hidingRequest", this.hidingRequest)
                    .put(generic ? "genericHiding" : "hidingStyles", this.contentBlocker.hidingStyles(page, generic));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // Posted on the port from the main thread (RunnableTask kind 1).
        if (this.port.getDelegate() == this.delegate) {
            mainHandler.post(new RunnableTask(this.port, reply, (byte) 1));
        }
    }
}
