/*
 * Holds the tab menu's root view and six linear layouts together, so code can reach each of them
 * through one object.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

/**
 * The views of the tab menu.
 */
public final class TabMenuBinding {
    public final View root;
    public final LinearLayout closeOtherTabs;
    public final LinearLayout closeTab;
    public final LinearLayout menu;
    public final LinearLayout moveLeft;
    public final LinearLayout moveRight;
    public final LinearLayout newTabToTheRight;

    /**
     * Keeps the given references as they are; it neither inflates the views nor checks them for
     * null.
     */
    public TabMenuBinding(View root, LinearLayout closeOtherTabs, LinearLayout closeTab, LinearLayout menu,
            LinearLayout moveLeft, LinearLayout moveRight, LinearLayout newTabToTheRight) {
        this.root = root;
        this.closeOtherTabs = closeOtherTabs;
        this.closeTab = closeTab;
        this.menu = menu;
        this.moveLeft = moveLeft;
        this.moveRight = moveRight;
        this.newTabToTheRight = newTabToTheRight;
    }
}
