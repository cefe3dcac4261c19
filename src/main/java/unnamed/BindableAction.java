package unnamed;

import android.view.KeyEvent;

/** A browser action that keys can be bound to; defaultKeyCode 0 for none. */
public enum BindableAction {
    MENU(StringResources.menu, KeyEvent.KEYCODE_MENU),
    REFRESH(StringResources.refresh_page, KeyEvent.KEYCODE_F5),
    NEW_TAB(StringResources.new_tab, 0),
    CLOSE_TAB(StringResources.close_tab, 0);

    public final int titleRes;
    public final int defaultKeyCode;

    BindableAction(int titleRes, int defaultKeyCode) {
        this.titleRes = titleRes;
        this.defaultKeyCode = defaultKeyCode;
    }
}
