/*
 * Flogger metadata stored in one Object array of alternating key and value slots, so entry i sits
 * at 2i and 2i+1 and size counts entries, not slots. put overwrites the first value of a key that
 * cannot repeat and otherwise appends, so repeatable keys may occur many times in insertion order;
 * lookups scan linearly and return the first match.
 */
package unnamed;

import com.google.common.flogger.MetadataKey;

import java.util.Arrays;

public final class Metadata extends com.google.common.flogger.backend.Metadata {
    public Object[] entries = new Object[8];
    public int size;

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final MetadataKey getKey(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException();
        }
        return (MetadataKey) entries[index << 1];
    }

    @Override
    public final Object getValue(int index) {
        if (index >= size) {
            throw new IndexOutOfBoundsException();
        }
        return entries[(index << 1) + 1];
    }

    @Override
    public final <T> T findValue(MetadataKey<T> key) {
        int index = indexOf(key);
        if (index == -1) {
            return null;
        }
        Object value = entries[(index << 1) + 1];
        // The value is cast to the key's type, which throws ClassCastException on a mismatch.
        return key.cast(value);
    }

    public final void put(MetadataKey key, Object value) {
        if (!key.canRepeat()) {
            int index = indexOf(key);
            if (index != -1) {
                entries[(index << 1) + 1] = value;
                return;
            }
        }
        int newSize = size + 1;
        var kvArray = entries;
        // Each entry takes two slots: with 8 slots four entries fit, and the fifth put needs 10,
        // so the array doubles to 16.
        if (newSize << 1 > kvArray.length) {
            kvArray = Arrays.copyOf(kvArray, kvArray.length << 1);
            entries = kvArray;
        }
        int oldSize = size;
        kvArray[oldSize << 1] = key;
        kvArray[(oldSize << 1) + 1] = value;
        size = oldSize + 1;
    }

    public final int indexOf(MetadataKey key) {
        for (int index = 0; index < size; index++) {
            // Uses the stored key's equals, so the first matching entry wins when a repeatable key
            // occurs more than once.
            if (entries[index << 1].equals(key)) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder("Metadata{");
        for (int i = 0; i < size; i++) {
            result.append(" '")
                .append(getKey(i))
                .append("': ");
            result.append(getValue(i));
        }
        result.append(" }");
        return result.toString();
    }
}
