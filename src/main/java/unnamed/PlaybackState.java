package unnamed;

/** A playback state: its position, whether it is the initial one, and whether playback is enabled. */
public final class PlaybackState {
    public final PlaybackPosition position;
    public final boolean initial;
    public boolean enabled;

    public PlaybackState(PlaybackPosition position, boolean initial) {
        this.position = position;
        this.initial = initial;
    }
}
