package unnamed;

import android.os.Bundle;

/**
 * Target for queued playback buffers and frames, plus its lifecycle calls.
 */
public interface PlaybackSink {
    void handleExtras(Bundle extras);

    void writeFrame(long pts, int flags, int size, int index);

    void flush();

    void queueBuffer(int index, Buffer buffer, long presentationTimeUs, int flags);

    void shutdown();

    void start();

    void release();
}
