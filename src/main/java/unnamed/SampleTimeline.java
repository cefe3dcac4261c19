package unnamed;

import androidx.media3.common.C;
import androidx.media3.exoplayer.source.MediaPeriod;

/**
 * The clip bounds of a period: its streams end at endPosition (Long.MIN_VALUE for no end), and
 * read nothing while the initial discontinuity at pendingInitialPosition is still to be reported.
 */
public final class SampleTimeline {
    public final MediaPeriod period;
    public long startPosition;
    public long endPosition;
    public long pendingInitialPosition = C.TIME_UNSET;

    public SampleTimeline(MediaPeriod period, long startPosition, long endPosition) {
        this.period = period;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

    public final boolean hasPendingDiscontinuity() {
        return this.pendingInitialPosition != C.TIME_UNSET;
    }

    // The period's buffered position, or end of source once it reaches the end position.
    public final long getBufferedPosition() {
        long bufferedPositionUs = this.period.getBufferedPositionUs();
        if (bufferedPositionUs == C.TIME_END_OF_SOURCE || (this.endPosition != C.TIME_END_OF_SOURCE && bufferedPositionUs >= this.endPosition)) {
            return C.TIME_END_OF_SOURCE;
        }
        return bufferedPositionUs;
    }
}
