/*
 * Reversed view of an immutable list that copies nothing: index i maps to size - 1 - i in the
 * forward list. reverse returns the forward list itself, so reversing twice yields the original
 * object, not a wrapper.
 */
package unnamed;

import com.google.common.base.Preconditions;

public final class ReversedList extends ImmutableListBase {
    public final transient ImmutableListBase forward;

    public ReversedList(ImmutableListBase forward) {
        this.forward = forward;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.forward.contains(obj);
    }

    @Override
    public final ImmutableListBase subList(int fromIndex, int toIndex) {
        Preconditions.checkPositionIndexes(fromIndex, toIndex, this.forward.size());
        // Example with size 5: subList(1, 3) maps to forward.subList(2, 4), which holds forward[2]
        // and forward[3]; reversed this gives forward[3] and forward[2], which are this list's
        // elements 1 and 2.
        return this.forward.subList(this.forward.size() - toIndex, this.forward.size() - fromIndex).reverse();
    }

    @Override // java.util.List
    public final Object get(int index) {
        Preconditions.checkElementIndex(index, this.forward.size());
        // Example with size 4: index 0 reads forward[3] and index 3 reads forward[0].
        return this.forward.get((this.forward.size() - 1) - index);
    }

    @Override // java.util.List
    public final int indexOf(Object obj) {
        ImmutableListBase list = this.forward;
        // The first occurrence here is the last one in the forward list. Example with size 4: a
        // last forward index of 3 gives 0.
        int lastIndexOf = list.lastIndexOf(obj);
        if (lastIndexOf >= 0) {
            return (list.size() - 1) - lastIndexOf;
        }
        return -1;
    }

    @Override // java.util.List
    public final int lastIndexOf(Object obj) {
        ImmutableListBase list = this.forward;
        // The last occurrence here is the first one in the forward list, mapped the same way.
        int indexOf = list.indexOf(obj);
        if (indexOf >= 0) {
            return (list.size() - 1) - indexOf;
        }
        return -1;
    }

    @Override // java.util.List
    public final int size() {
        return this.forward.size();
    }

    @Override
    public final ImmutableListBase reverse() {
        return this.forward;
    }
}
