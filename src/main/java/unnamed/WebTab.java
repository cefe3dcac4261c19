package unnamed;

/**
 * One browser tab: its page's address and title, and the engine that shows it.
 */
public final class WebTab {
    public String url;
    public String title = "";
    public WebEngine webEngine;

    public WebTab(String url) {
        this.url = url;
    }

    public final WebEngine getWebEngine() {
        return this.webEngine;
    }
}
