package unnamed;

/** A playlist's timeline: the periods of each item's timeline, in order. */
public final class MultiTimeline extends PeriodTimeline {
    public final PeriodTimeline[] children;

    public MultiTimeline(PeriodTimeline[] children) {
        this.children = children;
        for (PeriodTimeline child : children) {
            this.periodStartsUs.putAll(child.periodStartsUs);
        }
    }
}
