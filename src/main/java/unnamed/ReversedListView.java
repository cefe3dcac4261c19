/*
 * Presents another list in reverse order, passing every read and write through to it, so changes
 * made through either are seen by both. An element index i maps to size - 1 - i and a position
 * between elements maps to size - i; with three elements, get(0) reads delegate index 2 and add(0,
 * x) inserts at delegate position 3, the end.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ReversedListView extends AbstractList {
    public final List delegate;

    public ReversedListView(List list) {
        // Dereferences the argument so a null list fails here with a NullPointerException instead
        // of on first use.
        list.getClass();
        this.delegate = list;
    }

    @Override
    public final void add(int i, Object element) {
        int size = size();
        // Guava position checks accept size itself, element checks do not; both throw
        // IndexOutOfBoundsException.
        Preconditions.checkPositionIndex(i, size);
        this.delegate.add(size - i, element);
    }

    @Override
    public final void clear() {
        this.delegate.clear();
    }

    @Override
    public final Object get(int i) {
        int size = size();
        Preconditions.checkElementIndex(i, size);
        return this.delegate.get((size - 1) - i);
    }

    @Override
    public final Iterator iterator() {
        return listIterator();
    }

    @Override
    public final ListIterator listIterator(int i) {
        int size = size();
        Preconditions.checkPositionIndex(i, size);
        // The delegate iterator starts at size - i and is wrapped in ReversedListIterator.
        final ListIterator listIterator = this.delegate.listIterator(size - i);
        return new ReversedListIterator(this, listIterator);
    }

    @Override
    public final Object remove(int i) {
        int size = size();
        Preconditions.checkElementIndex(i, size);
        return this.delegate.remove((size - 1) - i);
    }

    @Override
    public final void removeRange(int i, int end) {
        subList(i, end).clear();
    }

    @Override
    public final Object set(int i, Object element) {
        int size = size();
        Preconditions.checkElementIndex(i, size);
        return this.delegate.set((size - 1) - i, element);
    }

    @Override
    public final int size() {
        return this.delegate.size();
    }

    @Override
    public final List subList(int i, int end) {
        List list = this.delegate;
        Preconditions.checkPositionIndexes(i, end, list.size());
        int size = list.size();
        Preconditions.checkPositionIndex(end, size);
        int size2 = list.size();
        Preconditions.checkPositionIndex(i, size2);
        // The view range i..end covers the delegate range size - end..size - i, reversed again:
        // with five elements, subList(1, 3) is delegate subList(2, 4) reversed.
        return Lists.reverse(list.subList(size - end, size2 - i));
    }
}
