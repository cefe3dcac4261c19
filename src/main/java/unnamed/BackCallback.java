package unnamed;

import androidx.activity.OnBackPressedCallback;

import com.sylador.tvwebbrowser.activity.main.view.PhoneBar;
import com.sylador.tvwebbrowser.activity.main.view.SettingsScreenView;

/**
 * A back press handler, registered with the activity's dispatcher and off until enabled; kind
 * picks what back does to its owner: 0 ends the phone bar's editing, 1 turns itself off and
 * returns focus to the phone screen's page, 16 keeps the TV settings screen's edits and closes it.
 */
public final class BackCallback extends OnBackPressedCallback {
    public final Object owner;
    public final byte kind;

    public BackCallback(Object owner, byte kind) {
        super(false);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 0:
                ((PhoneBar) this.owner).stopEditing();
                return;
            case 1:
                setEnabled(false);
                ((PhoneUi) this.owner).controller.holder.contentView.requestFocus();
                return;
            case 16:
                ((SettingsScreenView) this.owner).views.rows.commitEdits();
                ((SettingsScreenView) this.owner).close();
                return;
            default:
        }
    }
}
