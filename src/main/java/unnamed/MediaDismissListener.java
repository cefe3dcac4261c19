/*
 * Reacts to the dismissal of a GeckoView media permission dialog. With kind 1 it rejects the media
 * callback; any other kind does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import org.mozilla.geckoview.GeckoSession;

/**
 * A media prompt closing; kind 1 rejects the request.
 */
public final class MediaDismissListener implements DialogInterface.OnDismissListener {
    public final GeckoSession.PermissionDelegate.MediaCallback callback;
    public final byte kind;

    public MediaDismissListener(GeckoSession.PermissionDelegate.MediaCallback callback, byte kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (this.kind) {
            case 1:
                // Kind 1 rejects on any dismissal, so the page's request is answered however the
                // dialog is closed.
                this.callback.reject();
                return;
            default:
        }
    }
}
