/*
 * Adapts a no-argument callback into a dialog click listener that runs the callback on each click.
 */
package unnamed;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class CallbackClickListener implements DialogInterface.OnClickListener {
    public final byte kind;
    public final Function0 callback;

    public CallbackClickListener(Function0 callback, byte kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The kind 0 branch and the default branch both run the callback. Neither the dialog nor
        // the button index is used.
        switch (kind) {
            case 0:
                callback.invoke();
                return;
            default:
                callback.invoke();
                return;
        }
    }
}
