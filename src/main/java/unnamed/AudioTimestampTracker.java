/*
 * Holds the polling state of an audio track's timestamp: a state byte, the matching poll interval
 * in microseconds, and position and time values that state 0 resets. The constructor wraps the
 * track, takes its sample rate and then enters state 0, so every new tracker starts from the reset
 * values.
 */
package unnamed;

import android.media.AudioTrack;

import androidx.media3.common.C;
import androidx.media3.common.util.Clock;

public final class AudioTimestampTracker {
    public long lastTimeNanos;
    public int intervalUs;
    public byte state;
    public long positionFrames;
    public long lastPositionUs;
    public final int sampleRate;
    public final Clock clock;
    public final TrackTimestamp timestamp;
    public long lastStableTimeUs;

    public AudioTimestampTracker(AudioTrack audioTrack, Clock clock) {
        this.timestamp = new TrackTimestamp(audioTrack);
        this.sampleRate = audioTrack.getSampleRate();
        this.clock = clock;
        setState(0);
    }

    /**
     * The interval is 10ms for states 0 and 1, 10s for 2 and 3, and 500ms for 4; other values
     * throw IllegalStateException after the state is stored, with the interval unchanged.
     */
    public final void setState(int state) {
        this.state = (byte)state;
        if (state != 0) {
            if (state != 1) {
                if (state != 2 && state != 3) {
                    if (state != 4) {
                        throw new IllegalStateException();
                    } else {
                        this.intervalUs = 500000;
                        return;
                    }
                }
                this.intervalUs = 10000000;
                return;
            }
            this.intervalUs = 10000;
            return;
        }
        this.positionFrames = 0L;
        this.lastPositionUs = -1L;
        this.lastStableTimeUs = C.TIME_UNSET;
        // lastTimeNanos receives microseconds, since System.nanoTime() is divided by 1000; states
        // other than 0 leave these position and time fields as they were.
        this.lastTimeNanos = System.nanoTime() / 1000L;
        this.intervalUs = 10000;
    }
}
