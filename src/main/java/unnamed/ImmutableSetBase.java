package unnamed;

import java.util.AbstractSet;
import java.util.LinkedHashSet;

/**
 * Guava's ImmutableSet kept in index order (its Indexed form, which Guava keeps to its own
 * package): element i is get(i), and asList() is built once.
 */
public abstract class ImmutableSetBase extends AbstractSet<Object> {
    public ImmutableListBase asList;

    public abstract Object get(int index);

    public abstract int copyIntoArray(int offset, Object[] dst);

    public abstract ReadOnlyIterator readOnlyIterator();

    public abstract ImmutableListBase createAsList();

    public final ImmutableListBase asList() {
        ImmutableListBase list = this.asList;
        if (list == null) {
            list = createAsList();
            this.asList = list;
        }
        return list;
    }

    /**
     * What serialization writes in place of this set: a copy of its elements in order.
     */
    public Object writeReplace() {
        return new LinkedHashSet<>(this);
    }
}
