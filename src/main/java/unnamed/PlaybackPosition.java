package unnamed;

/** A playback position: window and period indexes, the position within them and whether it is the default one. */
public final class PlaybackPosition {
    public final int windowIndex;
    public final int periodIndex;
    public final long positionMs;
    public final boolean isDefault;

    public PlaybackPosition(int windowIndex, int periodIndex, long positionMs, boolean isDefault) {
        this.windowIndex = windowIndex;
        this.periodIndex = periodIndex;
        this.positionMs = positionMs;
        this.isDefault = isDefault;
    }
}
