package unnamed;

/** The source a page's media element plays: its http(s) address (null for any other) and whether it is fed by Media Source Extensions. */
public final class MediaSourceInfo {
    public final String url;
    public final boolean mse;

    public MediaSourceInfo(String url, boolean mse) {
        this.url = url;
        this.mse = mse;
    }
}
