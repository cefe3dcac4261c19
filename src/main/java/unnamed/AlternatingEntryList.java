/*
 * Read-only list view over a flat array in which keys and values take turns, showing either every
 * even slot (keys) or every odd slot (values), with length pairs in all.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.Objects;

public final class AlternatingEntryList extends ImmutableListBase {
    public final transient Object[] entries;
    public final transient int length;
    public final transient boolean valueFirst;

    public AlternatingEntryList(Object[] entries, int offset, int length) {
        this.entries = entries;
        // Only zero versus nonzero matters here: any nonzero offset selects the odd slots, so an
        // offset of 2 acts the same as 1.
        this.valueFirst = offset != 0;
        this.length = length;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final Object get(int i) {
        Preconditions.checkElementIndex(i, this.length);
        // keys and values alternate in the array; the offset selects which of the two is listed
        Object obj = this.entries[(i << 1) + (this.valueFirst ? 1 : 0)];
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
