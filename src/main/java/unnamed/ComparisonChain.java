/*
 * Forms the base of a comparison chain. Each compare turns a comparator result into the chain to
 * continue with through ComparisonEqual.fromResult, and getResult on this base returns 0.
 */
package unnamed;

import java.util.Comparator;

public abstract class ComparisonChain {
    public static final ComparisonEqual EQUAL = new ComparisonEqual();
    /**
     * LESS and GREATER are shared instances that carry -1 and 1.
     */
    public static final ComparisonResult LESS = new ComparisonResult(-1);
    public static final ComparisonResult GREATER = new ComparisonResult(1);

    public ComparisonChain compare(int left, int right) {
        return ComparisonEqual.fromResult(Integer.compare(left, right));
    }

    public ComparisonChain compare(Object left, Object right, Comparator comparator) {
        return ComparisonEqual.fromResult(comparator.compare(left, right));
    }

    public ComparisonChain compareBoolean(boolean left, boolean right) {
        return ComparisonEqual.fromResult(Boolean.compare(left, right));
    }

    /**
     * The arguments are swapped so that true orders first: (true, false) compares false to true
     * and gives -1.
     */
    public ComparisonChain compareBooleanDescending(boolean left, boolean right) {
        return ComparisonEqual.fromResult(Boolean.compare(right, left));
    }

    public int getResult() {
        return 0;
    }
}
