/*
 * A settings row that shows only text: its key, title and summary are set once at construction and
 * returned unchanged by the SettingItem getters.
 */
package unnamed;

/** A row of text only. */
public final class InfoItem extends SettingItem {
    public final SettingKey key;
    public final String title;
    public final String summary;

    public InfoItem(SettingKey key, String title, String summary) {
        this.key = key;
        this.title = title;
        this.summary = summary;
    }

    @Override
    public final SettingKey getKey() { return this.key; }

    @Override
    public final String getTitle() { return this.title; }

    @Override
    public final String getSummary() { return this.summary; }
}
