package unnamed;

import java.util.Iterator;

/**
 * Each iterator() call creates a new ItemIterator over the same source.
 */
public final class SourceIterable implements Iterable {
    public final ItemCollection source;

    public SourceIterable(ItemCollection source) {
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        return new ItemIterator(source);
    }
}
