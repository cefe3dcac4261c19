/*
 * Describes one on/off setting as fixed data for a settings row: its key, title, summary and the
 * checked state to show.
 */
package unnamed;

/** An on/off switch whose change the settings check before they keep it. */
public final class SwitchItem extends SettingItem {
    public final SettingKey key;
    public final String title;
    public final String summary;
    public final boolean checked;

    public SwitchItem(SettingKey key, String title, String summary, boolean checked) {
        this.key = key;
        this.title = title;
        this.summary = summary;
        this.checked = checked;
    }

    /**
     * These getters give SettingItem's shared accessors this item's own final fields.
     */
    @Override
    public final SettingKey getKey() { return this.key; }

    @Override
    public final String getTitle() { return this.title; }

    @Override
    public final String getSummary() { return this.summary; }
}
