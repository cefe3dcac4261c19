package unnamed;

import android.media.MediaCodec;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.media3.decoder.CryptoInfo;

/**
 * Queues a codec's input buffers on a thread of its own, so the playback thread does not wait on
 * the codec (media3's asynchronous buffer enqueuer, package-private there). Calls are taken in
 * order; flush waits until those already taken have reached the codec or been dropped.
 */
public final class SyncCodecAdapter implements PlaybackSink {
    public final MediaCodec codec;
    public final HandlerThread thread;
    public Handler handler;

    public SyncCodecAdapter(MediaCodec codec, HandlerThread thread) {
        this.codec = codec;
        this.thread = thread;
    }

    @Override
    public final void start() {
        if (this.handler == null) {
            this.thread.start();
            this.handler = new Handler(this.thread.getLooper());
        }
    }

    @Override
    public final void handleExtras(Bundle extras) {
        this.handler.post(() -> this.codec.setParameters(extras));
    }

    @Override
    public final void writeFrame(long pts, int flags, int size, int index) {
        this.handler.post(() -> this.codec.queueInputBuffer(index, 0, size, pts, flags));
    }

    @Override
    public final void queueBuffer(int index, CryptoInfo buffer, long presentationTimeUs, int flags) {
        // The codec reads the crypto info when it runs, so it gets a copy of what is set now.
        MediaCodec.CryptoInfo info = new MediaCodec.CryptoInfo();
        MediaCodec.CryptoInfo from = buffer.getFrameworkCryptoInfo();
        info.set(from.numSubSamples, from.numBytesOfClearData, from.numBytesOfEncryptedData, from.key, from.iv, from.mode);
        this.handler.post(() -> this.codec.queueSecureInputBuffer(index, 0, info, presentationTimeUs, flags));
    }

    // Drops what is still queued, then waits until the thread is idle.
    @Override
    public final void flush() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            ConditionVariable idle = new ConditionVariable();
            this.handler.post(idle::open);
            idle.block();
        }
    }

    @Override
    public final void shutdown() {
        if (this.handler != null) {
            flush();
            this.thread.quit();
            this.handler = null;
        }
    }

    @Override
    public final void release() {
        shutdown();
    }
}
