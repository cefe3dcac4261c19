/*
 * Iterates a multimap's keys by walking an iterator over its backing map's entries. It keeps the
 * last entry returned, so remove can drop that key together with all its values.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Walks the keys of a multimap's backing map; remove drops the key with all its values.
 */
public final class KeySetIterator implements Iterator<Object> {
    public final MultimapBase multimap;
    public final Iterator<Map.Entry<Object, Collection<Object>>> entries;
    public Map.Entry<Object, Collection<Object>> entry;

    public KeySetIterator(MultimapBase multimap, Iterator<Map.Entry<Object, Collection<Object>>> entries) {
        this.multimap = multimap;
        this.entries = entries;
    }

    @Override
    public boolean hasNext() {
        return this.entries.hasNext();
    }

    @Override
    public Object next() {
        this.entry = this.entries.next();
        return this.entry.getKey();
    }

    @Override
    public void remove() {
        // remove needs a call to next before it and works once for each next, because entry is
        // cleared after use.
        Preconditions.checkState(this.entry != null, "no calls to next() since the last call to remove()");
        Collection<Object> values = this.entry.getValue();
        this.entries.remove();
        // totalSize is lowered before clear, while values.size() still counts the values being
        // dropped.
        this.multimap.totalSize -= values.size();
        values.clear();
        this.entry = null;
    }
}
