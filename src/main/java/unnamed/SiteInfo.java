package unnamed;

/**
 * What the current tab shows: its address, title and whether it is loading.
 */
public final class SiteInfo {
    public final String url;
    public final String title;
    public final boolean loading;

    public SiteInfo(String url, String title, boolean loading) {
        this.url = url;
        this.title = title;
        this.loading = loading;
    }
}
