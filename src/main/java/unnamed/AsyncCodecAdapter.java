package unnamed;

import android.media.MediaCodec;
import android.os.Bundle;

import androidx.media3.decoder.CryptoInfo;

/**
 * One class for two roles. Built with a value, it holds that value for a runnable that reads it
 * later (a popup for a submenu's hover task). Built with a codec, it queues the codec's input
 * buffers at once on the calling thread (media3's synchronous buffer enqueuer, package-private
 * there).
 */
public final class AsyncCodecAdapter implements PlaybackSink {
    public Object value;

    public AsyncCodecAdapter(Object value) {
        this.value = value;
    }

    public AsyncCodecAdapter(MediaCodec codec) {
        this.value = codec;
    }

    @Override
    public final void handleExtras(Bundle extras) {
        ((MediaCodec) this.value).setParameters(extras);
    }

    @Override
    public final void writeFrame(long pts, int flags, int size, int index) {
        ((MediaCodec) this.value).queueInputBuffer(index, 0, size, pts, flags);
    }

    @Override
    public final void queueBuffer(int index, CryptoInfo buffer, long presentationTimeUs, int flags) {
        ((MediaCodec) this.value).queueSecureInputBuffer(index, 0, buffer.getFrameworkCryptoInfo(), presentationTimeUs, flags);
    }

    // Nothing is held back, so there is nothing to start, flush or end.
    @Override
    public final void flush() {
    }

    @Override
    public final void shutdown() {
    }

    @Override
    public final void start() {
    }

    @Override
    public final void release() {
    }
}
