/*
 * Presents a CharSequence as a Kotlin Sequence of its characters; each iterator() call starts
 * again at the first character.
 */
package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.text.StringsKt;

public final class IterableSource implements Sequence {
    public final CharSequence source;
    public IterableSource(CharSequence source) {
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        return StringsKt.iterator(this.source);
    }
}
