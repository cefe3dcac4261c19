package unnamed;

import android.content.DialogInterface;

/**
 * The update dialog's "later" button: closes the dialog; the offer comes again on another day.
 */
public final class LaterClickListener implements DialogInterface.OnClickListener {
    public final SeekTable callbacks;

    public LaterClickListener(SeekTable callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
