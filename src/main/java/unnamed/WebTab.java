package unnamed;

/**
 * One browser tab: its page's address, title and loading state, and the engine that shows it.
 */
public final class WebTab {
    public String url;
    public String title = "";
    public WebEngine webEngine;
    /** A picture of the page, for the phone tab switcher; null until taken. */
    public android.graphics.Bitmap thumbnail;
    public boolean loading;
    public boolean canGoBack;
    public boolean canGoForward;
    /** Set when the tab opens in incognito mode; it stays for the tab's life. */
    public boolean incognito;
    /** How many requests of the page ad blocking refused. */
    public int blockedCount;
    /** The videos its page's frames report. */
    public java.util.List videos = java.util.Collections.emptyList();

    public WebTab(String url) {
        this.url = url;
    }

    public final WebEngine getWebEngine() {
        return this.webEngine;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getTitle() {
        return this.title;
    }

    /** Whether the tab shows the home page that the settings name. */
    public final boolean isHomePage() {
        com.sylador.tvwebbrowser.TVBro app = AppContextHolder.appContext;
        return app != null && this.url != null && this.url.equals(AppSettings.Companion.get(app).getHomePageUrl());
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }
}
