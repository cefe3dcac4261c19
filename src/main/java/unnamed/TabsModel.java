package unnamed;

import android.net.Uri;

import com.sylador.tvwebbrowser.TVBro;

import java.util.ArrayList;

/**
 * The browser's tabs and which one is current; opens, closes, moves and navigates them.
 */
public final class TabsModel {
    public final ScreenController controller;
    public final TabList tabs = new TabList();
    public final ObservableValue<WebTab> currentTab = new ObservableValue<>(null);
    public final SiteState siteState = new SiteState();
    /** On while the current tab can go back: back goes back in its page history, when nothing else takes back. */
    public final BackCallback pageBack = new BackCallback(this, (byte) 3);

    public TabsModel(ScreenController controller) {
        this.controller = controller;
        controller.activity.getOnBackPressedDispatcher().addCallback(controller.activity, this.pageBack);
    }

    /** The scope of the screen's work: the activity's lifecycle. */
    public final kotlinx.coroutines.CoroutineScope getScope() {
        return androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this.controller.activity);
    }

    /**
     * Opens url in a new tab of the active engine at index, which becomes the current tab. In
     * incognito mode the tab is incognito.
     */
    public final WebTab openTab(String url, int index) {
        WebTab tab = new WebTab(url);
        tab.incognito = AppContextHolder.appContext.isIncognito();
        WebEngine engine = (WebEngine) new MultiTaskRunnable(tab, (byte) 1).invoke();
        tab.webEngine = engine;
        engine.callback = new NavigationCallback(this.controller, tab);
        this.tabs.add(index, tab);
        this.tabs.notifyChanged();
        select(tab);
        engine.loadUrl(url);
        return tab;
    }

    public final void select(WebTab tab) {
        if (tab != this.currentTab.value) {
            this.currentTab.setValue(tab);
        }
        updateSite();
    }

    /** The neighbour on the left, or else on the right, becomes current if tab was. */
    public final void closeTab(WebTab tab) {
        int index = this.tabs.indexOf(tab);
        if (index == -1) {
            return;
        }
        this.tabs.remove(index);
        tab.webEngine.destroy();
        this.tabs.notifyChanged();
        if (tab == this.currentTab.value) {
            select(this.tabs.isEmpty() ? null : this.tabs.get(Math.max(index - 1, 0)));
        }
    }

    public final void closeOtherTabs(WebTab tab) {
        for (WebTab other : new ArrayList<>(this.tabs)) {
            if (other != tab) {
                closeTab(other);
            }
        }
    }

    /** Moves tab by offset places; nothing happens when the target is outside the list. */
    public final void moveTab(WebTab tab, int offset) {
        int index = this.tabs.indexOf(tab);
        int target = index + offset;
        if (index != -1 && offset != 0 && target >= 0 && target < this.tabs.size()) {
            this.tabs.move(index, target);
        }
    }

    /**
     * Opens what was typed in the current tab: search words go to the search engine, anything else
     * is an address, given http:// when it names no scheme.
     */
    public final void navigate(String text) {
        String input = text.trim();
        String url;
        if (UrlUtils.isSearchQuery(input)) {
            url = AppSettings.Companion.get(this.controller.activity).searchUrl(input);
        } else if (input.contains("://") || input.startsWith("about:")) {
            url = input;
        } else {
            url = "http://" + input;
        }
        WebTab tab = this.currentTab.value;
        if (tab == null) {
            openTab(url, this.tabs.size());
        } else {
            tab.webEngine.loadUrl(url);
        }
    }

    public final void goBack() {
        WebTab tab = this.currentTab.value;
        if (tab != null) {
            tab.webEngine.goBack();
        }
    }

    public final void goForward() {
        WebTab tab = this.currentTab.value;
        if (tab != null) {
            tab.webEngine.goForward();
        }
    }

    public final void reload() {
        WebTab tab = this.currentTab.value;
        if (tab != null) {
            tab.webEngine.reload();
        }
    }

    /** Whether the built-in player takes the videos of url's site: the site's choice, else the settings'. */
    public final boolean isSiteAllowed(String url) {
        String host = Uri.parse(url).getHost();
        Boolean builtIn = host == null ? null : TVBro.instance.component.hostSettings.getBuiltInPlayer(host);
        return builtIn != null ? builtIn : PlayerSettings.get(this.controller.activity).autoPlay;
    }

    public final void onLoadingStopped() {
        updateSite();
    }

    public final void onTabChanged(WebTab tab) {
        if (tab == this.currentTab.value) {
            updateSite();
        }
    }

    private void updateSite() {
        WebTab tab = this.currentTab.value;
        this.pageBack.setEnabled(tab != null && tab.canGoBack);
        this.siteState.flow.setValue(tab == null ? new SiteInfo("", "", false) : new SiteInfo(tab.url, tab.title, tab.loading));
    }
}
