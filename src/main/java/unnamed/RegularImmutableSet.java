/*
 * Hash set whose contents are fixed at construction. elements holds the members in iteration
 * order. table is an open-addressed hash table masked by tableMask, and hashCode is precomputed.
 * Lookups probe table, while iteration, copying and list views read elements.
 */
package unnamed;

import java.util.Iterator;

public final class RegularImmutableSet extends ImmutableCollectionBase {
    public static final Object[] EMPTY_ARRAY = new Object[0];

    /**
     * Shared empty instance. Its zero-length table makes contains return false at once.
     */
    public static final RegularImmutableSet EMPTY = new RegularImmutableSet(0, 0, 0, EMPTY_ARRAY, EMPTY_ARRAY);

    public final transient Object[] elements;
    public final transient int hashCode;
    public final transient Object[] table;
    public final transient int tableMask;
    public final transient int size;

    public RegularImmutableSet(int hashCode, int tableMask, int size, Object[] elements, Object[] table) {
        this.elements = elements;
        this.hashCode = hashCode;
        this.table = table;
        this.tableMask = tableMask;
        this.size = size;
    }

    @Override
    public final int copyIntoArray(int offset, Object[] dst) {
        // Copies the first size elements to dst starting at offset, and returns the index just
        // past the last one written. For example, offset 2 and size 3 return 5.
        System.arraycopy(elements, 0, dst, offset, size);
        return offset + size;
    }

    @Override
    public final boolean contains(Object object) {
        if (object != null && table.length != 0) {
            // The index starts at the element's hash and is masked on each step, so probing wraps
            // from the table's end to slot 0.
            int targetHash = HashUtil.hashOf(object);
            int index = targetHash;
            // linear probing through the hash table until a match or an empty slot
            while (true) {
                index &= tableMask;
                Object candidate = table[index];
                // Probing stops at the first empty slot. This depends on the table always keeping
                // at least one null slot, or a missing element would loop forever.
                if (candidate == null) {
                    return false;
                } else if (candidate.equals(object)) {
                    return true;
                }
                index++;
            }
        } else {
            return false;
        }
    }

    @Override
    public final Object[] internalArray() {
        return elements;
    }

    @Override
    public final int internalArrayLength() {
        return size;
    }

    @Override
    public final int internalArrayOffset() {
        return 0;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final ObjectListIterator typedIterator() {
        // Iteration runs over a list view of elements, so it follows insertion order rather than
        // table order.
        return asList().listIterator(0);
    }

    @Override
    public final int hashCode() {
        return hashCode;
    }

    @Override
    public final Iterator iterator() {
        return typedIterator();
    }

    @Override
    public final ArrayBackedList createList() {
        return ArrayBackedList.of(size, elements);
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
