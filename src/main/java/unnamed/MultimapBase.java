package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Guava's AbstractMapBasedMultimap as far as its key views reach it (Guava keeps it to its own
 * package): each key maps to the collection of its values, and totalSize counts all values.
 */
public final class MultimapBase {
    public final Map<Object, Collection<Object>> map;
    public int totalSize;

    public MultimapBase(Map<Object, Collection<Object>> map) {
        this.map = map;
    }

    public final void put(Object key, Object value) {
        this.map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        this.totalSize++;
    }
}
