/*
 * Holds a setting row's key, title, summary and item, and gives them through SettingItem's
 * getters, with a key name made from the key and the item.
 */
package unnamed;

/** A row that does something when chosen; item tells rows of one key apart. */
public final class ActionItem extends SettingItem {
    public final SettingKey key;
    public final String title;
    public final String summary;
    public final String item;

    public ActionItem(SettingKey key, String title, String summary, String item) {
        this.key = key;
        this.title = title;
        this.summary = summary;
        this.item = item;
    }

    @Override
    public final SettingKey getKey() { return this.key; }

    @Override
    public final String getTitle() { return this.title; }

    @Override
    public final String getSummary() { return this.summary; }

    /**
     * The key name is the key's enum name alone when item is null, else name, underscore, item: a
     * key named K with item "2" gives "K_2".
     */
    @Override
    public final String getKeyName() {
        return this.item == null ? this.key.name() : this.key.name() + "_" + this.item;
    }
}
