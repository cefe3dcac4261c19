package unnamed;

import android.view.View;

import com.sylador.tvwebbrowser.activity.main.view.PhoneBar;

/**
 * One listener type for the phone bar's buttons, with kind choosing the action: 0 back, 1 stop
 * a loading page or else reload, 2 the site settings sheet, 4 the main menu, 5 edit the address
 * from the page row, 6 type from the search prompt. Back and reload do nothing while the bar has
 * no callback.
 */
public final class PhoneBarClickListener implements View.OnClickListener {
    public final PhoneBar bar;
    public final byte kind;

    public PhoneBarClickListener(PhoneBar bar, byte kind) {
        this.bar = bar;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                PhoneBarCallback callback = this.bar.callback;
                if (callback != null) {
                    ((PhoneUiBarCallback) callback).ui.tabsModel.goBack();
                }
                return;
            }
            case 1: {
                PhoneBarCallback callback = this.bar.callback;
                if (callback != null) {
                    TabsModel tabsModel = ((PhoneUiBarCallback) callback).ui.tabsModel;
                    WebTab tab = tabsModel.currentTab.value;
                    if (tabsModel.siteState.flow.getValue().loading && tab != null) {
                        tab.getWebEngine().stopLoading();
                        tab.setLoading(false);
                        tabsModel.onLoadingStopped();
                    } else {
                        tabsModel.reload();
                    }
                }
                return;
            }
            case 2:
                ((PhoneUiBarCallback) this.bar.callback).ui.controller.menus().showSiteSheet();
                return;
            case 3:
                ((PhoneUiBarCallback) this.bar.callback).ui.controller.showTabSwitcher();
                return;
            case 4:
                ((PhoneUiBarCallback) this.bar.callback).ui.controller.menus().showMenu();
                return;
            case 5:
                this.bar.startEditing(false);
                return;
            case 6:
                this.bar.startEditing(true);
                return;
            default:
        }
    }
}
