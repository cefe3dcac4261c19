package unnamed;

import java.util.ArrayList;

/**
 * The player's application-side state (media3's ExoPlayerImpl keeps it private): J operations not
 * yet acknowledged, K and L a pending position jump and its reason, o0 the state shown, p0 and q0
 * the masked window and position, p the playlist, o a scratch period.
 */
public final class sd0 {
    public final ArrayList<PeriodHolder> p = new ArrayList<>();
    public final gi2 o = new gi2();
    public PlayerPlaybackInfo o0;
    public int J;
    public int K;
    public boolean L;
    public int p0 = -1;
    public long q0;
    /** The last jump reported: its reason and new position, -1 before any. */
    public int lastDiscontinuityReason = -1;
    public long lastDiscontinuityPositionUs;

    public sd0(PlayerPlaybackInfo initial) {
        this.o0 = initial;
    }

    /** The window played: the masked one, else the first. */
    public final int j() {
        return this.p0 == -1 ? 0 : this.p0;
    }

    /** Shows info; a position jump is kept with its reason and position. */
    public final void Z(PlayerPlaybackInfo info, int timelineChangeReason, boolean positionDiscontinuity, int discontinuityReason,
            long discontinuityWindowStartPositionUs, int oldMaskingWindowIndex, boolean repeatCurrentMediaItem) {
        this.o0 = info;
        if (positionDiscontinuity) {
            this.lastDiscontinuityReason = discontinuityReason;
            this.lastDiscontinuityPositionUs = discontinuityWindowStartPositionUs;
        }
    }
}
