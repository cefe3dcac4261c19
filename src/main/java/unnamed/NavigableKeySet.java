/*
 * NavigableSet over the keys of a multimap's NavigableMap. Every navigation query calls the map's
 * matching key method. The descending, head, sub and tail views each wrap the matching map view in
 * a new NavigableKeySet that holds the same multimap, so all of them read from the same map.
 * pollFirst and pollLast remove through an iterator and return null when the set is empty.
 */
package unnamed;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedSet;

public final class NavigableKeySet extends SortedKeySet implements NavigableSet {
    public final MultimapBase multimap;

    public NavigableKeySet(MultimapBase multimap, NavigableMap navigableMap) {
        super(multimap, navigableMap);
        this.multimap = multimap;
    }

    @Override
    public final NavigableMap sortedMap() {
        // Casts the inherited backingMap back to NavigableMap; this holds while it is the
        // NavigableMap given to the constructor.
        return (NavigableMap) this.backingMap;
    }

    @Override // java.util.NavigableSet
    public final Object ceiling(Object key) {
        return sortedMap().ceilingKey(key);
    }

    @Override // java.util.NavigableSet
    public final Iterator<Object> descendingIterator() {
        return descendingSet().iterator();
    }

    @Override // java.util.NavigableSet
    public final NavigableSet<Object> descendingSet() {
        // In the descending view the order flips, so its ceiling, floor, pollFirst and pollLast
        // act on the opposite end of the original.
        NavigableMap descendingMap = sortedMap().descendingMap();
        return new NavigableKeySet(this.multimap, descendingMap);
    }

    @Override // java.util.NavigableSet
    public final Object floor(Object key) {
        return sortedMap().floorKey(key);
    }

    @Override // java.util.NavigableSet
    public final NavigableSet<Object> headSet(Object toElement, boolean inclusive) {
        NavigableMap headMap = sortedMap().headMap(toElement, inclusive);
        return new NavigableKeySet(this.multimap, headMap);
    }

    @Override // java.util.NavigableSet
    public final Object higher(Object key) {
        return sortedMap().higherKey(key);
    }

    @Override // java.util.NavigableSet
    public final Object lower(Object key) {
        return sortedMap().lowerKey(key);
    }

    @Override // java.util.NavigableSet
    public final Object pollFirst() {
        // Removal goes through the key set's own iterator. On an empty set nothing is removed and
        // null is returned.
        KeySetIterator it = (KeySetIterator) iterator();
        if (!it.hasNext()) {
            return null;
        }
        Object next = it.next();
        it.remove();
        return next;
    }

    @Override // java.util.NavigableSet
    public final Object pollLast() {
        // Takes the largest key through the descending view's iterator and removes it there; null
        // when the set is empty.
        Iterator<Object> descendingIterator = descendingIterator();
        if (!descendingIterator.hasNext()) {
            return null;
        }
        Object next = descendingIterator.next();
        descendingIterator.remove();
        return next;
    }

    @Override // java.util.NavigableSet
    public final NavigableSet<Object> subSet(Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive) {
        NavigableMap subMap = sortedMap().subMap(fromElement, fromInclusive, toElement, toInclusive);
        return new NavigableKeySet(this.multimap, subMap);
    }

    @Override // java.util.NavigableSet
    public final NavigableSet<Object> tailSet(Object fromElement, boolean inclusive) {
        NavigableMap tailMap = sortedMap().tailMap(fromElement, inclusive);
        return new NavigableKeySet(this.multimap, tailMap);
    }

    @Override // java.util.SortedSet
    public final SortedSet<Object> headSet(Object toElement) {
        // SortedSet form: the upper bound is excluded.
        return headSet(toElement, false);
    }

    @Override // java.util.SortedSet
    public final SortedSet<Object> subSet(Object fromElement, Object toElement) {
        // SortedSet form: the lower bound is included and the upper bound excluded, as in [from,
        // to).
        return subSet(fromElement, true, toElement, false);
    }

    @Override // java.util.SortedSet
    public final SortedSet<Object> tailSet(Object fromElement) {
        // SortedSet form: the lower bound is included.
        return tailSet(fromElement, true);
    }
}
