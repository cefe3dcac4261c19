package unnamed;

import android.media.AudioTrack;

/**
 * The audio track whose timestamps are polled.
 */
public final class TrackTimestamp {
    public final AudioTrack audioTrack;

    public TrackTimestamp(AudioTrack audioTrack) {
        this.audioTrack = audioTrack;
    }
}
