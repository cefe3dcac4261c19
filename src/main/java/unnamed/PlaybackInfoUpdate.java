package unnamed;

/**
 * An update of the player's playback state from its playback thread (media3's PlaybackInfoUpdate):
 * the new state, the operations it acknowledges, whether the position jumped and why.
 */
public final class PlaybackInfoUpdate {
    public final PlayerPlaybackInfo playbackInfo;
    public final int operationAcks;
    public final boolean positionDiscontinuity;
    public final int discontinuityReason;

    public PlaybackInfoUpdate(PlayerPlaybackInfo playbackInfo, int operationAcks, boolean positionDiscontinuity, int discontinuityReason) {
        this.playbackInfo = playbackInfo;
        this.operationAcks = operationAcks;
        this.positionDiscontinuity = positionDiscontinuity;
        this.discontinuityReason = discontinuityReason;
    }
}
