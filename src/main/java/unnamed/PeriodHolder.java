package unnamed;

/** A playlist item as the player keeps it: its current timeline. */
public final class PeriodHolder {
    public ii2 timeline;

    public PeriodHolder(ii2 timeline) {
        this.timeline = timeline;
    }
}
