package unnamed;

/**
 * The chain while every comparison so far was equal: the next comparison decides it.
 */
public final class ComparisonEqual extends ComparisonChain {

    /**
     * The chain that a raw comparison result leads to: LESS, GREATER, or EQUAL to go on.
     */
    public static ComparisonChain fromResult(int result) {
        return result < 0 ? LESS : result > 0 ? GREATER : EQUAL;
    }
}
