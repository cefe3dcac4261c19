/*
 * Gives a Map.Entry view of one index of a MapBuilder, reading and writing the map's key and value
 * arrays in place rather than holding copies. Every accessor first compares the map's modCount
 * with the count captured at construction, so an entry goes stale as soon as that count changes.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Entry view of one slot of a MapBuilder map. It reads the map's arrays directly and is valid only until
 * the map's modification count changes.
 */
public final class ArrayMapEntry implements Map.Entry {
    public final int expectedModCount;
    public final int index;
    public final MapBuilder map;

    public ArrayMapEntry(MapBuilder map, int index) {
        this.map = map;
        this.index = index;
        this.expectedModCount = map.modCount;
    }

    public final void checkForComodification() {
        if (this.map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException("The backing map has been modified after this entry was obtained.");
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) other;
        // Compares through getKey and getValue, so comparing a stale entry throws rather than
        // returning false.
        if (Intrinsics.areEqual(entry.getKey(), getKey()) && Intrinsics.areEqual(entry.getValue(), getValue())) {
            return true;
        }
        return false;
    }

    @Override
    public final Object getKey() {
        checkForComodification();
        return this.map.keysArray[this.index];
    }

    @Override
    public final Object getValue() {
        checkForComodification();
        return this.map.valuesArray[this.index];
    }

    @Override
    public final int hashCode() {
        Object key = getKey();
        int keyHash = key != null ? key.hashCode() : 0;
        Object value = getValue();
        // Key hash XOR value hash with null counted as 0, as the Map.Entry contract requires, so
        // this entry hashes like any other entry with the same key and value.
        return keyHash ^ (value != null ? value.hashCode() : 0);
    }

    @Override
    public final Object setValue(Object value) {
        checkForComodification();
        MapBuilder backingMap = this.map;
        // Runs before any array is allocated or written.
        backingMap.checkIsMutable();
        Object[] values = backingMap.valuesArray;
        // The values array is allocated lazily, sized to the keys array so every key index has a
        // slot.
        if (values == null) {
            int length = backingMap.keysArray.length;
            if (length < 0) {
                throw new IllegalArgumentException("capacity must be non-negative.");
            }
            values = new Object[length];
            backingMap.valuesArray = values;
        }
        Object previous = values[this.index];
        values[this.index] = value;
        return previous;
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
