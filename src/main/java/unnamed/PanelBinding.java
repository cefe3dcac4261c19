package unnamed;

import android.view.View;

import com.sylador.tvwebbrowser.activity.main.view.SiteSettingsView;

/**
 * The views of an anchored panel: the overlay and the panel it shows.
 */
public final class PanelBinding {
    public final View root;
    public final SiteSettingsView view;

    public PanelBinding(View root, SiteSettingsView view) {
        this.root = root;
        this.view = view;
    }
}
