/*
 * Growable list of primitive longs backed by an array whose length is the capacity, while size
 * counts the values stored; add, addAll and get are its only operations.
 */
package unnamed;

import java.util.Arrays;

public final class LongList {
    public long[] elements;
    public int size;

    public LongList(int initialCapacity) {
        elements = new long[initialCapacity];
    }

    public final void add(long value) {
        int currentSize = size;
        long[] currentArray = elements;
        if (currentSize == currentArray.length) {
            // A full array doubles: with capacity 32 the thirty-third add copies into 64 slots.
            currentArray = Arrays.copyOf(currentArray, currentSize << 1);
            elements = currentArray;
        }
        currentArray[size++] = value;
    }

    public final void addAll(long[] values) {
        int oldSize = size;
        int newSize = oldSize + values.length;
        long[] currentArray = elements;
        if (newSize > currentArray.length) {
            // Grows to the larger of double the capacity and the exact need: capacity 32 with size
            // 30 plus 40 values gives 70, not 64.
            currentArray = Arrays.copyOf(currentArray, Math.max(currentArray.length << 1, newSize));
            elements = currentArray;
        }
        System.arraycopy(values, 0, currentArray, oldSize, values.length);
        size = newSize;
    }

    public final long get(int index) {
        // Bounds are checked against size, so slots past it count as out of range even though the
        // array has them.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + size);
        }
        return elements[index];
    }

    // Creates a list with room for 32 values.
    public LongList() {
        this(32);
    }
}
