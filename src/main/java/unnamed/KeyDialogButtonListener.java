package unnamed;

import android.content.DialogInterface;

import java.util.Collections;

/** A button of the key capture dialog: kind 0 unbinds every key of its action, 1 binds the default key alone. */
public final class KeyDialogButtonListener implements DialogInterface.OnClickListener {
    public final KeyCaptureDialog dialog;
    public final byte kind;

    public KeyDialogButtonListener(KeyCaptureDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        KeyBindings store = this.dialog.store;
        BindableAction item = this.dialog.item;
        switch (this.kind) {
            case 0:
                store.setKeys(item, Collections.emptyList());
                return;
            default:
                store.setKeys(item, Collections.singletonList(store.getDefaultKey(item)));
        }
    }
}
