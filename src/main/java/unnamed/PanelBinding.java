package unnamed;

import android.view.View;

/**
 * The views of an anchored panel: the overlay and the panel it shows.
 */
public final class PanelBinding {
    public final View root;
    public final View view;

    public PanelBinding(View root, View view) {
        this.root = root;
        this.view = view;
    }
}
