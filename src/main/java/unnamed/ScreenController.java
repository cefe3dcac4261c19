package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.sylador.tvwebbrowser.activity.main.MainActivity;
import com.sylador.tvwebbrowser.activity.main.view.BookmarksPanelView;
import com.sylador.tvwebbrowser.activity.main.view.HistoryScreenView;
import com.sylador.tvwebbrowser.activity.main.view.PopupMenuView;

import java.util.ArrayList;

/**
 * The browser screen's logic: its tabs, and which one shows.
 */
public final class ScreenController {
    public final MainActivity activity;
    public final ScreenHolder holder;
    public final ArrayList<WebTab> tabs = new ArrayList<>();
    public WebTab currentTab;

    public ScreenController(MainActivity activity) {
        this.activity = activity;
        this.holder = new ScreenHolder(activity);
    }

    /** Opens url in a new tab of the active engine, which becomes the current tab. */
    public final void openInNewTab(String url) {
        WebTab tab = new WebTab(url);
        WebEngine engine = WebEngineRegistry.active.engine.create(tab);
        tab.webEngine = engine;
        engine.callback = new NavigationCallback(this, tab);
        this.tabs.add(tab);
        this.currentTab = tab;
        View view = engine.getView();
        this.holder.contentView.removeAllViews();
        this.holder.contentView.addView(view);
        engine.loadUrl(url);
    }

    public final void onTabTitleChanged(WebTab tab) {
        if (tab == this.currentTab) {
            this.holder.titleView.setText(tab.title);
        }
    }

    public HistoryScreenView historyView;
    public BookmarksPanelView bookmarksPanel;
    public PopupMenuView popupMenu;

    /** The tab on screen, or null. */
    public final WebTab shownTab() {
        return this.currentTab;
    }

    /** Loads url in the current tab, or in a new tab when there is none. */
    public final void openUrl(String url) {
        WebTab tab = shownTab();
        if (tab == null) {
            openInNewTab(url);
        } else {
            tab.webEngine.loadUrl(url);
        }
    }

    /** A tab's page finished loading: the visit goes into the history. */
    public final void onPageLoaded(WebTab tab) {
        HistoryStore.record(this.activity, tab.url, tab.title);
    }

    /** Adds a panel over the page, its back callback registered; the popup menu stays on top. */
    public final void addPanel(View panel, BackCallback backCallback) {
        this.holder.rootLayout.addView(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (backCallback != null) {
            this.activity.getOnBackPressedDispatcher().addCallback(this.activity, backCallback);
        }
        if (this.popupMenu == null) {
            this.popupMenu = new PopupMenuView(this.activity);
            addPanel(this.popupMenu, null);
        }
        this.popupMenu.bringToFront();
    }

    /** Opens the TV history screen, made on first use, on all entries newest first. */
    public final void showHistory() {
        HistoryScreenView view = this.historyView;
        if (view == null) {
            view = new HistoryScreenView(this.activity);
            view.navigator = new Navigator(view, this);
            view.onClosed = () -> this.holder.contentView.requestFocus();
            addPanel(view, view.backCallback);
            view.popupMenu = this.popupMenu;
            this.historyView = view;
        }
        if (!view.isOpen()) {
            view.setVisibility(View.VISIBLE);
            view.backCallback.setEnabled(true);
            view.viewHolder.etSearch.setText("");
            view.navigator.load();
            view.restoreFocus();
        }
    }

    /** Opens the TV bookmarks panel, made on first use, at the root folder. */
    public final void showBookmarks() {
        BookmarksPanelView panel = this.bookmarksPanel;
        if (panel == null) {
            panel = new BookmarksPanelView(this.activity);
            addPanel(panel, panel.backCallback);
            panel.navigator = new BookmarksNavigator(panel, this);
            panel.popupMenu = this.popupMenu;
            this.bookmarksPanel = panel;
        }
        if (!panel.isOpen()) {
            panel.open();
        }
    }
}
