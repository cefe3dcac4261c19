package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;

/**
 * Guava's ImmutableCollection as its array-backed sets use it (Guava keeps these members to its
 * own package): the backing array and its bounds, and a list view built once by createList().
 */
public abstract class ImmutableCollectionBase extends AbstractCollection<Object> {
    public ImmutableListBase asList;

    public abstract int copyIntoArray(int offset, Object[] dst);

    public abstract Object[] internalArray();

    public abstract int internalArrayLength();

    public abstract int internalArrayOffset();

    public abstract boolean isPartialView();

    public abstract ObjectListIterator typedIterator();

    public abstract ArrayBackedList createList();

    public final ImmutableListBase asList() {
        ImmutableListBase list = this.asList;
        if (list == null) {
            list = createList();
            this.asList = list;
        }
        return list;
    }

    /**
     * What serialization writes in place of this collection: a copy of its elements in order.
     */
    public Object writeReplace() {
        return new ArrayList<>(this);
    }
}
