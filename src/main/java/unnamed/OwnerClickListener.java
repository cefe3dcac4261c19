/*
 * Dialog click listener that passes each click on to a ClickOwner.
 */
package unnamed;

import android.content.DialogInterface;

public final class OwnerClickListener implements DialogInterface.OnClickListener {

    public final byte kind;
    public final ClickOwner owner;

    public OwnerClickListener(ClickOwner owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Both kinds do the same thing, and the pressed button is ignored.
        switch (this.kind) {
            case 0:
                // handleClick gets neither the dialog nor the button index, so the owner alone
                // decides what the click means.
                this.owner.handleClick();
                break;
            default:
                this.owner.handleClick();
                break;
        }
    }
}
