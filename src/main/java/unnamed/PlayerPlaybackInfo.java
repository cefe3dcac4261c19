package unnamed;

/** A player's playback state at one moment: its timeline, the period played and the positions. */
public final class PlayerPlaybackInfo {
    public final PeriodTimeline timeline;
    public final Annotated periodId;
    public final long startPositionUs;
    public final long positionUs;

    public PlayerPlaybackInfo(PeriodTimeline timeline, Annotated periodId, long startPositionUs, long positionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.startPositionUs = startPositionUs;
        this.positionUs = positionUs;
    }
}
