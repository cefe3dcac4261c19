package unnamed;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.util.ArrayDeque;

/**
 * A codec run in asynchronous mode (media3's asynchronous codec adapter, whose constructor media3
 * keeps private): its callbacks arrive on a thread of their own, which keeps the input buffers the
 * codec offers and the last error; its input goes through the enqueuer.
 */
public final class CodecSession {
    public final MediaCodec codec;
    public final HandlerThread callbackThread;
    public final PlaybackSink enqueuer;
    public final ArrayDeque<Integer> inputBuffers = new ArrayDeque<>();
    public MediaCodec.CodecException error;
    public boolean started;
    public boolean released;

    public CodecSession(MediaCodec codec, HandlerThread callbackThread, PlaybackSink enqueuer) {
        this.codec = codec;
        this.callbackThread = callbackThread;
        this.enqueuer = enqueuer;
    }

    /** Starts the callback thread, then configures and starts the codec. */
    public final void configure(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
        this.callbackThread.start();
        this.codec.setCallback(new MediaCodec.Callback() {
            @Override
            public void onInputBufferAvailable(MediaCodec codec, int index) {
                synchronized (CodecSession.this) {
                    CodecSession.this.inputBuffers.add(index);
                }
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
            }

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                synchronized (CodecSession.this) {
                    CodecSession.this.error = e;
                }
            }

            @Override
            public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
            }
        }, new Handler(this.callbackThread.getLooper()));
        this.codec.configure(format, surface, crypto, flags);
        this.enqueuer.start();
        this.codec.start();
        this.started = true;
    }

    /**
     * Ends the enqueuer and stops the codec if it started, then releases the codec and ends the
     * callback thread; a second call does nothing.
     */
    public final void release() {
        if (this.released) {
            return;
        }
        this.released = true;
        try {
            if (this.started) {
                this.enqueuer.shutdown();
                this.codec.stop();
            }
        } finally {
            this.codec.release();
            if (this.callbackThread.isAlive()) {
                this.callbackThread.quit();
            }
        }
    }
}
