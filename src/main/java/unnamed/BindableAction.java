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

    /** Does what the action names on controller's screen; the menu is the TV bar's more menu, the phone's menu sheet. */
    public final void run(ScreenController controller) {
        switch (this) {
            case MENU:
                if (controller.tv) {
                    new ActionBarClickListener(controller.holder.bar, (byte) 6).onClick(controller.holder.bar);
                } else {
                    controller.menus().showMenu();
                }
                return;
            case REFRESH:
                controller.tabsModel.reload();
                return;
            case NEW_TAB:
                controller.openInNewTab(AppSettings.Companion.get(controller.context).getHomePageUrl());
                return;
            default:
                if (controller.shownTab() != null) {
                    controller.tabsModel.closeTab(controller.shownTab());
                }
        }
    }
}
