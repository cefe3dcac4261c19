package unnamed;

/**
 * Tells the screen what a tab's engine reports about its page.
 */
public final class NavigationCallback {
    public final ScreenController handler;
    public final WebTab tab;

    public NavigationCallback(ScreenController handler, WebTab tab) {
        this.handler = handler;
        this.tab = tab;
    }

    public final void onUrlChanged(String url) {
        this.tab.url = url;
    }

    public final void onTitleChanged(String title) {
        this.tab.title = title;
        this.handler.onTabTitleChanged(this.tab);
    }

    /** A page that stops loading is recorded in the history. */
    public final void onLoadingChanged(boolean loading) {
        if (!loading) {
            this.handler.onPageLoaded(this.tab);
        }
    }
}
