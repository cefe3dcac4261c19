/*
 * Immutable on/off setting entry tied to a SettingKey, with a title, optional summary and optional
 * item suffix. The constructor decodes a flags mask into restart and item, getKeyName joins key
 * and item into one name, and equals, hashCode and toString cover all six fields.
 */
package unnamed;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;


public final class Toggle extends SettingItem {
    public final SettingKey key;
    public final String title;
    public final String summary;
    public final boolean checked;
    public final boolean restart;
    public final String item;

    // flags: bit 16 clears restart, bit 32 drops the item
    public Toggle(SettingKey key, String title, String summary, boolean checked, String item, int flags) {
        // Example: flags 48 sets both bits, giving item null and restart false; flags 0 keeps the
        // passed item and sets restart true.
        item = (flags & 32) != 0 ? null : item;
        // A null key or title throws NullPointerException here; summary and item may be null.
        key.getClass();
        title.getClass();
        this.key = key;
        this.title = title;
        this.summary = summary;
        this.checked = checked;
        this.restart = (flags & 16) == 0;
        this.item = item;
    }

    @Override
    public final String getKeyName() {
        String key = this.key.name();
        // Without an item the name is just the enum name; with item x on a key named A it becomes
        // A_x.
        if (this.item == null) {
            return key;
        }
        return key + "_" + this.item;
    }

    @Override
    public final SettingKey getKey() { return this.key; }

    @Override
    public final boolean isRestart() { return this.restart; }

    @Override
    public final String getSummary() { return this.summary; }

    @Override
    public final String getTitle() { return this.title; }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Toggle)) return false;
        Toggle other = (Toggle) obj;
        // Reference comparison suffices because SettingKey is an enum.
        if (this.key != other.key) return false;
        if (!Intrinsics.areEqual(this.title, other.title)) return false;
        if (!Intrinsics.areEqual(this.summary, other.summary)) return false;
        if (this.checked != other.checked) return false;
        if (this.restart != other.restart) return false;
        return Intrinsics.areEqual(this.item, other.item);
    }

    @Override
    public final int hashCode() {
        // Hashes the same six fields equals compares, boxing the booleans, so equal toggles hash
        // alike.
        return Objects.hash(this.key, this.title, this.summary, this.checked, this.restart, this.item);
    }

    @Override
    public final String toString() {
        return "Toggle(key=" + this.key + ", title=" + this.title + ", summary=" + this.summary + ", checked=" + this.checked + ", restart=" + this.restart + ", item=" + this.item + ")";
    }
}
