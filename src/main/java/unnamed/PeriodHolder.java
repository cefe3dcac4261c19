package unnamed;

/** A playlist item as the player keeps it: its current timeline. */
public final class PeriodHolder {
    public PeriodTimeline timeline;

    public PeriodHolder(PeriodTimeline timeline) {
        this.timeline = timeline;
    }
}
