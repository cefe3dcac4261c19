/*
 * Immutable settings entry for an integer bounded by min and max, with its current value. The
 * overridden getters expose key, title and summary to code that handles any SettingItem.
 */
package unnamed;

/** A number from min to max, set with a slider. */
public final class RangeItem extends SettingItem {
    public final SettingKey key;
    public final String title;
    public final String summary;
    public final int min;
    public final int max;
    /**
     * Not checked against min and max here; RangeRow offsets it by min.
     */
    public final int value;

    public RangeItem(SettingKey key, String title, String summary, int min, int max, int value) {
        this.key = key;
        this.title = title;
        this.summary = summary;
        this.min = min;
        this.max = max;
        this.value = value;
    }

    @Override
    public final SettingKey getKey() { return this.key; }

    @Override
    public final String getTitle() { return this.title; }

    @Override
    public final String getSummary() { return this.summary; }
}
