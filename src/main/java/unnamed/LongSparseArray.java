/*
 * Stores values under long keys in two parallel arrays sorted by key, searched by binary search
 * over the first size slots. Slots holding DELETED can be reused in place by put, and one
 * compaction loop, which slides live pairs left and nulls the vacated value slots, runs in put
 * when the arrays are full and in size, valueAt and toString before they read. Arrays grow to
 * sizes derived from allocation steps of 2^n - 12 bytes at 8 bytes per slot.
 */
package unnamed;

import androidx.collection.internal.ContainerHelpersKt;

import java.util.Arrays;

import kotlin.collections.ArraysKt;

/**
 * Map from long keys to values, with keys kept in ascending order in the first size slots. Removed
 * slots hold the marker DELETED, and garbage records that some exist. They are compacted only when
 * the array is full on insert, or before reading sizes and values.
 */
public final class LongSparseArray implements Cloneable {
    /**
     * The marker androidx.collection keeps private for a removed slot.
     */
    public static final Object DELETED = new Object();
    /**
     * True when some slot below size may hold DELETED; every compaction clears it.
     */
    public boolean garbage = false;
    public long[] keys;
    public Object[] values;
    /**
     * Count of used slots, live or DELETED, until a compaction drops the DELETED ones.
     */
    public int size = 0;

    public LongSparseArray() {
        // Picks the smallest allocation of the form 2^n - 12 that holds 80 bytes
        int initialCapacity = 4;
        while (true) {
            if (initialCapacity >= 32) {
                initialCapacity = 80;
                break;
            }
            // With 80 bytes requested, n = 4 gives 4, 5 gives 20, 6 gives 52 and 7 gives 116, the
            // first that fits, so each array gets 116 / 8 = 14 slots.
            int capacity = (1 << initialCapacity) - 12;
            if (80 <= capacity) {
                initialCapacity = capacity;
                break;
            }
            initialCapacity++;
        }
        int arraySize = initialCapacity / 8;
        this.keys = new long[arraySize];
        this.values = new Object[arraySize];
    }

    public final void put(long key, Object value) {
        Object deletedMarker = DELETED;
        // Returns the key's index if present, else the complement of the position where it would
        // be inserted, which ~found recovers.
        int found = ContainerHelpersKt.binarySearch(this.keys, this.size, key);
        if (found >= 0) {
            this.values[found] = value;
        } else {
            int index = ~found;
            // A DELETED slot exactly at the insertion point can take the new pair without
            // shifting, since the key order needs nothing else moved.
            if (index < this.size && this.values[index] == deletedMarker) {
                this.keys[index] = key;
                this.values[index] = value;
            } else {
                if (this.garbage) {
                    int n = this.size;
                    long[] keys = this.keys;
                    // Compaction here happens only when the arrays are full, since it may free
                    // room and avoid growing; afterwards the insertion point is searched again
                    // because slots have moved.
                    if (n >= keys.length) {
                        Object[] values = this.values;
                        int size = 0;
                        for (int from = 0; from < n; from++) {
                            Object current = values[from];
                            if (current != deletedMarker) {
                                if (from != size) {
                                    keys[size] = keys[from];
                                    values[size] = current;
                                    values[from] = null;
                                }
                                size++;
                            }
                        }
                        this.garbage = false;
                        this.size = size;
                        index = ~ContainerHelpersKt.binarySearch(this.keys, size, key);
                    }
                }
                int count = this.size;
                if (count >= this.keys.length) {
                    // Grows to the next allocation of the form 2^n - 12 bytes
                    int required = (count + 1) << 3;
                    for (int shift = 4; shift < 32; shift++) {
                        int candidate = (1 << shift) - 12;
                        if (required <= candidate) {
                            required = candidate;
                            break;
                        }
                    }
                    int newCapacity = required / 8;
                    this.keys = Arrays.copyOf(this.keys, newCapacity);
                    this.values = Arrays.copyOf(this.values, newCapacity);
                }
                // Slots from index up to size shift right by one to open the insertion point;
                // copyInto takes destination offset index + 1 and the source range index until
                // size.
                int moved = this.size - index;
                if (moved != 0) {
                    long[] keyArray = this.keys;
                    System.arraycopy(keyArray, index, keyArray, index + 1, moved);
                    Object[] valueArray = this.values;
                    ArraysKt.copyInto(valueArray, valueArray, index + 1, index, this.size);
                }
                this.keys[index] = key;
                this.values[index] = value;
                this.size++;
            }
        }
    }

    public final int size() {
        // Compacts first so the count excludes DELETED slots.
        if (this.garbage) {
            int n = this.size;
            long[] keys = this.keys;
            Object[] values = this.values;
            int kept = 0;
            for (int from = 0; from < n; from++) {
                Object current = values[from];
                if (current != DELETED) {
                    if (from != kept) {
                        keys[kept] = keys[from];
                        values[kept] = current;
                        values[from] = null;
                    }
                    kept++;
                }
            }
            this.garbage = false;
            this.size = kept;
        }
        return this.size;
    }

    public final Object valueAt(int i) {
        // The index is checked against size before any compaction, and compaction then runs so
        // that i refers to the i-th live value.
        if (i >= 0 && i < this.size) {
            if (this.garbage) {
                int n = this.size;
                long[] keys = this.keys;
                Object[] values = this.values;
                int size = 0;
                for (int from = 0; from < n; from++) {
                    Object current = values[from];
                    if (current != DELETED) {
                        if (from != size) {
                            keys[size] = keys[from];
                            values[size] = current;
                            values[from] = null;
                        }
                        size++;
                    }
                }
                this.garbage = false;
                this.size = size;
            }
            return this.values[i];
        }
        throw new IllegalArgumentException("Expected index to be within 0..size()-1, but was " + i);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        LongSparseArray that = (LongSparseArray) clone;
        // super.clone copies fields only, so both arrays are cloned to keep the copies
        // independent; the values themselves are shared.
        that.keys = this.keys.clone();
        that.values = this.values.clone();
        return that;
    }

    @Override
    public final String toString() {
        // size() compacts first, so the index loop below sees only live entries.
        if (size() <= 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder(this.size * 28);
        sb.append('{');
        int size = this.size;
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            if (i < 0 || i >= this.size) {
                throw new IllegalArgumentException("Expected index to be within 0..size()-1, but was " + i);
            }
            if (this.garbage) {
                int n = this.size;
                long[] keys = this.keys;
                Object[] values = this.values;
                int kept = 0;
                for (int from = 0; from < n; from++) {
                    Object current = values[from];
                    if (current != DELETED) {
                        if (from != kept) {
                            keys[kept] = keys[from];
                            values[kept] = current;
                            values[from] = null;
                        }
                        kept++;
                    }
                }
                this.garbage = false;
                this.size = kept;
            }
            sb.append(this.keys[i]);
            sb.append('=');
            Object value = valueAt(i);
            // A value that is this map prints as a placeholder, avoiding endless recursion into
            // its own toString.
            if (value != this) {
                sb.append(value);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        String result = sb.toString();
        return result;
    }
}
