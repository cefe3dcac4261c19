package unnamed;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogClickListener3 implements DialogInterface.OnClickListener {
    public final byte kind;
    public final Function0 callback;

    public DialogClickListener3(Function0 axisSource, byte b) {
        this.kind = b;
        this.callback = axisSource;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        byte b = this.kind;
        Function0 axisSource = this.callback;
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
