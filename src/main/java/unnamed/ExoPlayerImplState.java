package unnamed;

import androidx.media3.common.Timeline;

import java.util.ArrayList;

/**
 * The player's application-side state (media3's ExoPlayerImpl keeps it private): the operations
 * not yet acknowledged, a pending position jump and its reason, the state shown, the masked window
 * and position, the playlist's items and a scratch period.
 */
public final class ExoPlayerImplState {
    public final ArrayList<PeriodHolder> mediaSourceHolders = new ArrayList<>();
    public final Timeline.Period period = new Timeline.Period();
    public PlayerPlaybackInfo playbackInfo;
    public int pendingOperationAcks;
    public int pendingDiscontinuityReason;
    public boolean pendingDiscontinuity;
    public int maskingWindowIndex = -1;
    public long maskingWindowPositionMs;
    /** The last jump reported: its reason and new position, -1 before any. */
    public int lastDiscontinuityReason = -1;
    public long lastDiscontinuityPositionUs;

    public ExoPlayerImplState(PlayerPlaybackInfo initial) {
        this.playbackInfo = initial;
    }

    /** The window played: the masked one, else the first. */
    public final int getCurrentWindowIndexInternal() {
        return this.maskingWindowIndex == -1 ? 0 : this.maskingWindowIndex;
    }

    /** Shows info; a position jump is kept with its reason and position. */
    public final void updatePlaybackInfo(PlayerPlaybackInfo info, int timelineChangeReason, boolean positionDiscontinuity, int discontinuityReason,
            long discontinuityWindowStartPositionUs, int oldMaskingWindowIndex, boolean repeatCurrentMediaItem) {
        this.playbackInfo = info;
        if (positionDiscontinuity) {
            this.lastDiscontinuityReason = discontinuityReason;
            this.lastDiscontinuityPositionUs = discontinuityWindowStartPositionUs;
        }
    }
}
