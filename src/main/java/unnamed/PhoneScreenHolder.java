package unnamed;

import android.view.View;

import com.sylador.tvwebbrowser.activity.main.view.PhoneSnackbar;

/** The phone screen's panels: its downloads panel (none yet) and its snackbar. */
public final class PhoneScreenHolder {
    public View downloadsView;
    public final PhoneSnackbar snackbar;

    public PhoneScreenHolder(View downloadsView, PhoneSnackbar snackbar) {
        this.downloadsView = downloadsView;
        this.snackbar = snackbar;
    }
}
