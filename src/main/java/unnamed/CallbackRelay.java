/*
 * Turns a platform frame-rendered callback into media3's listener call. It reports the adapter in
 * place of the raw MediaCodec and keeps the same timestamps.
 */
package unnamed;

import android.media.MediaCodec;

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;

/** Passes a codec's platform callbacks on to media3's listeners; kind 1: a rendered frame. */
public final class CallbackRelay implements MediaCodec.OnFrameRenderedListener {
    public final MediaCodecAdapter adapter;
    public final Object listener;
    public final byte kind;

    public CallbackRelay(MediaCodecAdapter adapter, Object listener, byte kind) {
        this.adapter = adapter;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        // This switch has only a default branch, so every kind casts listener to media3's
        // OnFrameRenderedListener. A listener of any other type throws ClassCastException here.
        switch (this.kind) {
            default:
                ((MediaCodecAdapter.OnFrameRenderedListener) this.listener).onFrameRendered(this.adapter, presentationTimeUs, nanoTime);
        }
    }
}
