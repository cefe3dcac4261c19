package unnamed;

import com.google.common.base.Preconditions;

/**
 * Guava's RegularImmutableList: the first size slots of an array, read in place.
 */
public final class ArrayBackedList extends ImmutableListBase {
    public final Object[] array;
    public final int size;

    public ArrayBackedList(Object[] array, int size) {
        this.array = array;
        this.size = size;
    }

    public static ArrayBackedList of(int size, Object[] array) {
        return new ArrayBackedList(array, size);
    }

    @Override
    public Object get(int index) {
        Preconditions.checkElementIndex(index, this.size);
        return this.array[index];
    }

    @Override
    public int size() {
        return this.size;
    }

    @Override
    public int copyIntoArray(int offset, Object[] dst) {
        System.arraycopy(this.array, 0, dst, offset, this.size);
        return offset + this.size;
    }
}
