package unnamed;

/** A playlist's timeline: the periods of each item's timeline, in order. */
public final class MultiTimeline extends ii2 {
    public final ii2[] children;

    public MultiTimeline(ii2[] children) {
        this.children = children;
        for (ii2 child : children) {
            this.periodStartsUs.putAll(child.periodStartsUs);
        }
    }
}
