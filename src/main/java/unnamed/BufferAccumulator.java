/*
 * Packs consecutive input frames into one DecoderInputBuffer by appending their bytes. The first
 * frame appended fixes the batch timeUs and key-frame flag. Later frames are refused once
 * maxFrames are held or the bytes would exceed 3072000. clear resets the frame count together with
 * the inherited buffer state.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.util.Assertions;
import androidx.media3.decoder.DecoderInputBuffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class BufferAccumulator extends DecoderInputBuffer {
    /**
     * Upper limit on frames, checked only once at least one frame is held.
     */
    public byte maxFrames;
    public int frameCount;
    /**
     * timeUs of the most recently appended frame, while timeUs keeps the first frame's time.
     */
    public long presentationTime;

    public BufferAccumulator(int bufferCount) {
        super(bufferCount);
    }

    @Override
    public final void clear() {
        super.clear();
        this.frameCount = 0;
    }

    public final boolean appendFrame(DecoderInputBuffer frame) {
        Assertions.checkArgument(!frame.isEncrypted());
        Assertions.checkArgument(!frame.hasSupplementalData());
        Assertions.checkArgument(!frame.isEndOfStream());
        // The first frame is always accepted, whatever the limits: with maxFrames 0 a batch still
        // takes one frame and refuses the second.
        if (this.hasFrames()) {
            if (this.frameCount >= this.maxFrames) {
                return false;
            }
            Buffer src = frame.data;
            if (src != null) {
                Buffer dst = this.data;
                // Checked against bytes already written: with 3,000,000 bytes held, a 100,000-byte
                // frame is refused.
                if ((dst != null) && (dst.position() + src.remaining()) > 3072000) {
                    return false;
                }
            }
        }
        // Post-increment, so only the frame that finds the count at 0 copies its time and
        // key-frame flag.
        if (this.frameCount++ == 0) {
            this.timeUs = frame.timeUs;
            if (frame.isKeyFrame()) {
                this.setFlags(C.BUFFER_FLAG_KEY_FRAME);
            }
        }
        ByteBuffer data = frame.data;
        if (data != null) {
            // Grows the buffer before copying if needed, and put advances the source frame's
            // position to its limit.
            this.ensureSpaceForWrite(data.remaining());
            this.data.put(data);
        }
        this.presentationTime = frame.timeUs;
        return true;
    }

    public final boolean hasFrames() {
        return this.frameCount > 0;
    }
}
