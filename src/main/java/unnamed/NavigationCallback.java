package unnamed;

/**
 * Tells the screen what a tab's engine reports about its page.
 */
public final class NavigationCallback {
    public final ScreenController handler;
    public final WebTab tab;
    /** Counts the requests of the tab's page that ad blocking refused. */
    public final BlockedUrlListener blockedUrlListener = url -> NavigationCallback.this.tab.blockedCount++;

    public NavigationCallback(ScreenController handler, WebTab tab) {
        this.handler = handler;
        this.tab = tab;
    }

    public final void onUrlChanged(String url) {
        this.tab.url = url;
        this.tab.blockedCount = 0;
        this.handler.onTabChanged(this.tab);
    }

    public final void onTitleChanged(String title) {
        this.tab.title = title;
        this.handler.onTabChanged(this.tab);
    }

    /**
     * The tab still shows the home page, whose page asks for what it shows: the bars show it so
     * (the search prompt on phones), and the page is told the search engine in use.
     */
    public final void onHomePageRequested() {
        this.handler.onTabChanged(this.tab);
        AppSettings settings = AppSettings.Companion.get(this.handler.context);
        new DispatchTask(this.tab, settings.getSearchEngineName(), settings.getSearchEngine(), this.tab).run();
    }

    /** The engine asks for its tab to be shown again. */
    public final void onTriggered() {
        this.handler.onTabChanged(this.tab);
    }

    public final void onLoadingChanged(boolean loading) {
        this.tab.setLoading(loading);
        this.handler.onTabChanged(this.tab);
        // A page that stops loading is recorded in the history, and its site's icon looked up.
        if (!loading) {
            this.handler.onPageLoaded(this.tab);
            FaviconLoader.onPageLoaded(this.handler, this.tab);
        }
    }

    /** The page's frames report the videos they hold. */
    public final void onVideosChanged(java.util.List videos) {
        this.tab.videos = videos;
        this.handler.onPageVideos(this.tab);
    }

    /** The page's media session changed: null while none is active. */
    public final void onMediaChanged(PlaybackInfo info) {
        this.handler.onPageMedia(this.tab, info);
    }

    /** The page's engine found a download instead of a page. */
    public final void onDownloadRequested(DownloadRequest request) {
        this.handler.download(request);
    }
}
