package unnamed;

/**
 * An update of the player's playback state from its playback thread (media3's PlaybackInfoUpdate):
 * b the new state, c the operations it acknowledges, d whether the position jumped, e why.
 */
public final class xd0 {
    public final PlayerPlaybackInfo b;
    public final int c;
    public final boolean d;
    public final int e;

    public xd0(PlayerPlaybackInfo b, int c, boolean d, int e) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
