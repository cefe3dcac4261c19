package unnamed;

import android.content.DialogInterface;

/**
 * A dialog and the listener told, by TaskRunnable kind 7, that it was dismissed.
 */
public final class DialogHolder {
    public final DialogInterface dialog;
    public final DialogInterface.OnDismissListener listener;

    public DialogHolder(DialogInterface dialog, DialogInterface.OnDismissListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }
}
