/*
 * Holds a popup menu's root view, the LinearLayout that takes its rows and the ScrollView around
 * them.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * The views of a popup menu.
 */
public final class PopupMenuBinding {
    public final View root;
    public final LinearLayout llMenu;
    public final ScrollView svMenu;

    public PopupMenuBinding(View root, LinearLayout llMenu, ScrollView svMenu) {
        this.root = root;
        this.llMenu = llMenu;
        this.svMenu = svMenu;
    }
}
