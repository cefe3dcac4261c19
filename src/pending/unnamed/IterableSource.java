package unnamed;

import java.util.Iterator;

public final class IterableSource implements Traversable {
    public final ItemCollection source;
    public IterableSource(ItemCollection source) {
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        // Each call returns a new iterator over the same source.
        return new SourceIterator(this);
    }
}
