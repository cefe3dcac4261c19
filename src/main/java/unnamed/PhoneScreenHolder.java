package unnamed;

import com.sylador.tvwebbrowser.activity.main.view.PhoneDownloadsView;
import com.sylador.tvwebbrowser.activity.main.view.PhoneSnackbar;

/** The phone screen's panels: its downloads panel (none yet) and its snackbar. */
public final class PhoneScreenHolder {
    public PhoneDownloadsView downloadsView;
    public final PhoneSnackbar snackbar;

    public PhoneScreenHolder(PhoneDownloadsView downloadsView, PhoneSnackbar snackbar) {
        this.downloadsView = downloadsView;
        this.snackbar = snackbar;
    }
}
