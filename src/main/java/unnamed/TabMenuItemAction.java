package unnamed;

import com.sylador.tvwebbrowser.activity.main.view.TabMenuView;

/**
 * A tab menu row's action, by kind: 0 close tab, 1 close other tabs, 2 new tab to the right, 3 move
 * left, 4 move right. Nothing happens without a tab or a callback.
 */
public final class TabMenuItemAction implements Runnable {
    public final TabMenuView menu;
    public final byte kind;

    public TabMenuItemAction(TabMenuView menu, byte kind) {
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public final void run() {
        WebTab tab = this.menu.tab;
        TabMenuCallback callback = this.menu.callback;
        if (tab == null || callback == null) {
            return;
        }
        switch (this.kind) {
            case 0:
                callback.onCloseTab(tab);
                return;
            case 1:
                callback.onCloseOtherTabs(tab);
                return;
            case 2:
                callback.onNewTabToTheRight(tab);
                return;
            case 3:
                callback.onMoveTab(tab, -1);
                return;
            case 4:
                callback.onMoveTab(tab, 1);
                return;
            default:
        }
    }
}
