package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/** A submenu shown by a cascading popup (appcompat's CascadingMenuInfo, private there): its menu. */
public final class MenuInfo {
    public final MenuBuilder menu;

    public MenuInfo(MenuBuilder menu) {
        this.menu = menu;
    }
}
