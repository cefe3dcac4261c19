package unnamed;

import java.util.List;

/** A choice of one value among several: labels are shown, values are stored. */
public final class OptionItem extends SettingItem {
    public final SettingKey key;
    public final String title;
    public final List<String> labels;
    public final List<String> values;
    public final int index;

    public OptionItem(SettingKey key, String title, List<String> labels, List<String> values, int index) {
        this.key = key;
        this.title = title;
        this.labels = labels;
        this.values = values;
        this.index = index;
    }

    @Override
    public final SettingKey getKey() { return this.key; }

    @Override
    public final String getTitle() { return this.title; }

    /** The chosen value's label. */
    @Override
    public final String getSummary() { return this.labels.get(this.index); }
}
