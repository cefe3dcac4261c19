/*
 * Iterator yielding exactly one value, which may be null, then reporting exhaustion.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class SingletonIterator extends ObjectListIterator {
    public final Object value;
    /**
     * Set by the first next and never reset, so the iterator cannot be restarted.
     */
    public boolean consumed;

    public SingletonIterator(Object value) {
        super((byte) 2);
        this.value = value;
    }

    @Override
    public final boolean hasNext() {
        return !consumed;
    }

    @Override
    public final Object next() {
        if (!consumed) {
            consumed = true;
            return value;
        } else {
            // Once exhausted, further next calls throw NoSuchElementException.
            throw new NoSuchElementException();
        }
    }
}
