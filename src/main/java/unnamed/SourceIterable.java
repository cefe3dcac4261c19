package unnamed;

import java.util.Iterator;

import kotlin.text.StringsKt;

/**
 * Each iterator() call creates a new char iterator over the same source.
 */
public final class SourceIterable implements Iterable {
    public final CharSequence source;

    public SourceIterable(CharSequence source) {
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        return StringsKt.iterator(source);
    }
}
