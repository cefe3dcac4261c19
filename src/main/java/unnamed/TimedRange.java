/*
 * Pairs RangeBounds with a start and end offset as longs. No ordering between the two offsets is
 * enforced.
 */
package unnamed;

public final class TimedRange {
    public final RangeBounds bounds;
    public final long startOffset;
    public final long endOffset;

    public TimedRange(RangeBounds bounds, long startOffset, long endOffset) {
        this.bounds = bounds;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }
}
