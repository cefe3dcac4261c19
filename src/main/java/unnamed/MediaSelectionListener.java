/*
 * Handles a GeckoView media prompt's button click. With kind 3 it grants the callback the video
 * and audio sources selected in the two spinners; other kinds do nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Spinner;

import org.mozilla.geckoview.GeckoSession;

/**
 * A media prompt's OK button; kind 3 grants the camera and microphone picked in its spinners (none
 * for a spinner that is absent).
 */
public final class MediaSelectionListener implements DialogInterface.OnClickListener {
    public final Spinner video;
    public final Spinner audio;
    public final GeckoSession.PermissionDelegate.MediaCallback callback;
    public final byte kind;

    public MediaSelectionListener(Spinner video, Spinner audio, GeckoSession.PermissionDelegate.MediaCallback callback, byte kind) {
        this.video = video;
        this.audio = audio;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 3:
                // Video is passed first and audio second, as grant takes them. A null spinner
                // passes null for that source.
                this.callback.grant(selected(this.video), selected(this.audio));
                return;
            default:
        }
    }

    /**
     * Casts the selected item to MediaSource, so a spinner's adapter must hold MediaSource items,
     * or the cast throws ClassCastException. A null spinner gives null.
     */
    private static GeckoSession.PermissionDelegate.MediaSource selected(Spinner spinner) {
        return spinner == null ? null : (GeckoSession.PermissionDelegate.MediaSource) spinner.getSelectedItem();
    }
}
