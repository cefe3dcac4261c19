package unnamed;

import com.google.common.collect.Ordering;

/**
 * Guava's Ordering, with the kind of ordering it stands for.
 */
public abstract class ComparatorBase extends Ordering<Object> {
    public final int kind;

    public ComparatorBase(int kind) {
        this.kind = kind;
    }
}
