/*
 * The end state of a comparison chain: every compare overload returns this same instance.
 * getResult therefore reports the stored result.
 */
package unnamed;

import java.util.Comparator;

/**
 * A decided chain: later comparisons are skipped and its result stands.
 */
public final class ComparisonResult extends ComparisonChain {
    public final int result;

    public ComparisonResult(int result) {
        this.result = result;
    }

    @Override
    public ComparisonChain compare(int left, int right) {
        // Returning this instead of comparing skips the remaining work. For example, a chain
        // holding -1 still reports -1 after compare(9, 5).
        return this;
    }

    @Override
    public ComparisonChain compare(Object left, Object right, Comparator comparator) {
        return this;
    }

    @Override
    public ComparisonChain compareBoolean(boolean left, boolean right) {
        return this;
    }

    @Override
    public ComparisonChain compareBooleanDescending(boolean left, boolean right) {
        return this;
    }

    @Override
    public int getResult() {
        return this.result;
    }
}
