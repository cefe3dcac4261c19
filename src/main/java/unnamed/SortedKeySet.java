/*
 * Presents the keys of a multimap's sorted backing map as a sorted set. Size, membership, first,
 * last and comparator are read straight from the map, and iteration goes through KeySetIterator
 * with the owner. Removal keeps owner.totalSize in step with the values that are dropped.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;

/**
 * The key set of a multimap over a sorted backing map: reads follow the map, and removing a key
 * drops its values from the multimap's count.
 */
public abstract class SortedKeySet extends AbstractSet implements SortedSet {
    public final MultimapBase owner;
    public final Map<Object, Collection<Object>> backingMap;

    public SortedKeySet(MultimapBase owner, SortedMap backingMap) {
        this.owner = owner;
        this.backingMap = backingMap;
    }

    /**
     * The cast holds because the constructor only accepts a SortedMap.
     */
    public SortedMap sortedMap() {
        return (SortedMap) this.backingMap;
    }

    @Override
    public Iterator iterator() {
        return new KeySetIterator(this.owner, this.backingMap.entrySet().iterator());
    }

    @Override
    public int size() {
        return this.backingMap.size();
    }

    @Override
    public boolean contains(Object key) {
        return this.backingMap.containsKey(key);
    }

    @Override
    public boolean remove(Object key) {
        Collection<Object> values = this.backingMap.remove(key);
        if (values == null) {
            return false;
        }
        // The value count is subtracted before clear(), because clear() would make values.size() 0
        // and leave totalSize too high. For example, removing a key with 3 values lowers totalSize
        // by 3.
        this.owner.totalSize -= values.size();
        values.clear();
        return true;
    }

    @Override
    public Comparator comparator() {
        return sortedMap().comparator();
    }

    @Override
    public Object first() {
        return sortedMap().firstKey();
    }

    @Override
    public Object last() {
        return sortedMap().lastKey();
    }
}
