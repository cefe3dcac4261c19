/*
 * Declares the calls a playback sink accepts: start, queued input buffers with crypto info,
 * written output frames, extras, flush, shutdown and release.
 */
package unnamed;

import android.os.Bundle;

import androidx.media3.decoder.CryptoInfo;

public interface PlaybackSink {
    void handleExtras(Bundle extras);

    void writeFrame(long pts, int flags, int size, int index);

    void flush();

    void queueBuffer(int index, CryptoInfo buffer, long presentationTimeUs, int flags);

    void shutdown();

    void start();

    void release();
}
