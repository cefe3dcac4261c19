package unnamed;

import android.content.DialogInterface;

public final class DialogClickListener3 implements DialogInterface.OnClickListener {
    public final byte kind;
    public final AxisSource callback;

    public DialogClickListener3(AxisSource axisSource, byte b) {
        this.kind = b;
        this.callback = axisSource;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        byte b = this.kind;
        AxisSource axisSource = this.callback;
        // Both branches invoke the callback, so every click runs it whatever kind holds. The
        // button index is ignored.
        switch (b) {
            case 0:
                axisSource.invoke();
                return;
            default:
                axisSource.invoke();
                return;
        }
    }
}
