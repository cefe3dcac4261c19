/*
 * Walks a list by index in both directions with a cursor that sits between elements: next reads at
 * the cursor and then advances, while previous steps back and then reads. set and add always
 * throw.
 */
package unnamed;

import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Guava's UnmodifiableListIterator over a list read by index, from a start position; add, set
 * and remove are refused.
 */
public final class ReadOnlyIterator extends ObjectListIterator implements ListIterator<Object> {
    public final List<?> list;
    /**
     * Cursor between elements: 0 is before the first and size is after the last. nextIndex returns
     * it, and previousIndex returns it minus one.
     */
    public int position;

    public ReadOnlyIterator(List<?> list, int position) {
        super((byte) 1);
        this.list = list;
        this.position = position;
    }

    @Override
    public boolean hasNext() {
        // Reads the list's size on each call rather than fixing a bound at construction.
        return this.position < this.list.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Example: over [a, b] starting at 1, next returns b and moves the cursor to 2, then
        // previous returns b again.
        return this.list.get(this.position++);
    }

    @Override
    public boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return this.list.get(--this.position);
    }

    @Override
    public int nextIndex() {
        return this.position;
    }

    @Override
    public int previousIndex() {
        return this.position - 1;
    }

    @Override
    public void set(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException();
    }
}
