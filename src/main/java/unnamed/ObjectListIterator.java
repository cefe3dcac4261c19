package unnamed;

import com.google.common.collect.UnmodifiableIterator;

/**
 * Guava's UnmodifiableIterator with the kind of iterator it stands for; remove is refused.
 */
public abstract class ObjectListIterator extends UnmodifiableIterator<Object> {
    public final byte kind;

    public ObjectListIterator(byte kind) {
        this.kind = kind;
    }
}
