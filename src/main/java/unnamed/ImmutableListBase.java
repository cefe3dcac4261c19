package unnamed;

import com.google.common.base.Preconditions;

import java.util.AbstractList;

/**
 * Guava's ImmutableList as its copies here reach it (that class can be extended only inside its
 * own package): a list read by index, walked by a ReadOnlyIterator, with sub-lists and a reversed
 * view that read through to it.
 */
public abstract class ImmutableListBase extends AbstractList<Object> {

    /**
     * True for a list that views part of a larger structure.
     */
    public boolean isPartialView() {
        return false;
    }

    /**
     * Copies the elements into dst from offset on and returns the offset after the last one.
     */
    public int copyIntoArray(int offset, Object[] dst) {
        int size = size();
        for (int i = 0; i < size; i++) {
            dst[offset + i] = get(i);
        }
        return offset + size;
    }

    @Override
    public ReadOnlyIterator listIterator(int index) {
        Preconditions.checkPositionIndex(index, size());
        return new ReadOnlyIterator(this, index);
    }

    @Override
    public ImmutableListBase subList(int fromIndex, int toIndex) {
        Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
        ImmutableListBase whole = this;
        return new ImmutableListBase() {
            @Override
            public Object get(int index) {
                Preconditions.checkElementIndex(index, toIndex - fromIndex);
                return whole.get(fromIndex + index);
            }

            @Override
            public int size() {
                return toIndex - fromIndex;
            }

            @Override
            public boolean isPartialView() {
                return true;
            }
        };
    }

    /**
     * A view of this list in reverse order.
     */
    public ImmutableListBase reverse() {
        return size() <= 1 ? this : new ReversedList(this);
    }
}
