package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.activity.main.view.ActionBar;

/**
 * The browser screen's logic: shows the current tab's page and keeps the bars, the TV tab strip
 * and the phone bar in step with the tabs. TV devices get the action bar and the tab strip, others
 * the phone bar.
 */
public final class ScreenController implements ActionBarCallback, TabMenuCallback, ValueObserver {
    public final MainActivity activity;
    public final Context context;
    public final ScreenHolder holder;
    public final TabsModel tabsModel;
    /** The same model as tabsModel. */
    public final TabsModel owner;
    public final boolean tv;
    public PhoneUi phoneUi;
    /** The player chosen for each site. */
    public final SitePlayerPrefs sitePlayerPrefs;

    public ScreenController(MainActivity activity) {
        this.activity = activity;
        this.context = activity;
        this.holder = new ScreenHolder(activity);
        this.tabsModel = new TabsModel(this);
        this.owner = this.tabsModel;
        this.sitePlayerPrefs = new SitePlayerPrefs(activity);
        int uiMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        this.tv = uiMode == Configuration.UI_MODE_TYPE_TELEVISION;
        this.holder.bar.callback = this;
        this.holder.tabMenu.callback = this;
        this.holder.tabsView.controller = this;
        if (this.tv) {
            this.holder.bar.setVisibility(View.VISIBLE);
            this.holder.tabsView.setVisibility(View.VISIBLE);
        } else {
            this.phoneUi = new PhoneUi(this);
            this.holder.phoneBar.setVisibility(View.VISIBLE);
        }
        this.tabsModel.tabs.observe(false, this);
        this.tabsModel.currentTab.observe(false, this);
    }

    /** Opens url in a new last tab, which becomes the current tab. */
    public final void openInNewTab(String url) {
        this.tabsModel.openTab(url, this.tabsModel.tabs.size());
    }

    public final WebEngine currentEngine() {
        WebTab tab = this.tabsModel.currentTab.value;
        return tab == null ? null : tab.webEngine;
    }

    /** The tab list or the current tab changed: the current tab's page is shown. */
    @Override
    public final void onChanged(Object value) {
        WebEngine engine = currentEngine();
        View page = engine == null ? null : engine.getView();
        ViewGroup content = this.holder.contentView;
        if (page == null || page.getParent() != content) {
            content.removeAllViews();
            if (page != null) {
                content.addView(page);
            }
        }
        this.holder.tabsView.update(this.tabsModel.tabs, this.tabsModel.currentTab.value);
        onTabChanged(this.tabsModel.currentTab.value);
    }

    /** Engines report a tab's address, title and loading state here. */
    public final void onTabChanged(WebTab tab) {
        this.tabsModel.onTabChanged(tab);
        if (tab != null && this.tabsModel.tabs.contains(tab)) {
            this.holder.tabsView.updateTab(tab);
        }
        if (tab == this.tabsModel.currentTab.value) {
            this.holder.bar.update(tab);
            if (this.phoneUi != null) {
                this.phoneUi.update();
            }
        }
    }

    /** Opens the tab menu for tab under its view in the tab strip. */
    public final void showTabMenu(WebTab tab, View anchor) {
        this.holder.tabMenu.closeListener = tab;
        this.holder.tabMenu.showAnchored(anchor, this.context.getResources().getDimensionPixelSize(DimenIds.ds_tab_menu_gap),
                this.holder.tabMenu.views.closeTab);
    }

    @Override
    public final void onUrlEntered(String text) {
        this.tabsModel.navigate(text);
    }

    @Override
    public final void onCloseTab(WebTab tab) {
        this.tabsModel.closeTab(tab);
    }

    @Override
    public final void onCloseOtherTabs(WebTab tab) {
        this.tabsModel.closeOtherTabs(tab);
    }

    @Override
    public final void onNewTabToTheRight(WebTab tab) {
        this.tabsModel.openTab(AppSettings.Companion.get(this.context).getHomePageUrl(), this.tabsModel.tabs.indexOf(tab) + 1);
    }

    @Override
    public final void onMoveTab(WebTab tab, int offset) {
        this.tabsModel.moveTab(tab, offset);
    }
}
