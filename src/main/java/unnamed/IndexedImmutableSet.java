/*
 * Immutable set whose copying and iteration both go through asList(). The list view is an
 * IndexedAsList wrapping this set, and iteration uses that list's iterator starting at index 0.
 */
package unnamed;

import java.util.Iterator;

public abstract class IndexedImmutableSet extends ImmutableSetBase {
    @Override
    public final int copyIntoArray(int offset, Object[] objArr) {
        return asList().copyIntoArray(offset, objArr);
    }

    @Override
    public final ReadOnlyIterator readOnlyIterator() {
        return asList().listIterator(0);
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return readOnlyIterator();
    }

    @Override
    public final ImmutableListBase createAsList() {
        return new IndexedAsList(this);
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
