/*
 * A settings row that keeps a key, a title and a url and reports them through SettingItem's
 * getters.
 */
package unnamed;

/** A row that opens url. */
public final class LinkItem extends SettingItem {
    public final SettingKey key;
    public final String title;
    public final String url;

    public LinkItem(SettingKey key, String title, String url) {
        this.key = key;
        this.title = title;
        this.url = url;
    }

    @Override
    public final SettingKey getKey() { return this.key; }

    @Override
    public final String getTitle() { return this.title; }

    /**
     * The url itself is the summary, so the row shows the address it holds.
     */
    @Override
    public final String getSummary() { return this.url; }
}
