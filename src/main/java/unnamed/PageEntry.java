package unnamed;

/** A page that can be bookmarked: its title and address. */
public final class PageEntry {
    public final String title;
    public final String url;
    public final byte kind;

    public PageEntry(String title, String url, byte kind) {
        this.title = title;
        this.url = url;
        this.kind = kind;
    }
}
