package unnamed;

import android.view.View;

import androidx.activity.ComponentActivity;

/**
 * A button of the phone settings screen (owner): kind 0 is its back button, which goes back as the
 * back key does, 1 its restart button, which starts the activity again.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final View owner;
    public final byte kind;

    public SettingsClickListener(View owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ComponentActivity activity = (ComponentActivity) this.owner.getContext();
        switch (this.kind) {
            case 0:
                activity.getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                activity.recreate();
        }
    }
}
