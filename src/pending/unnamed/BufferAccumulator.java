package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class BufferAccumulator extends yz {
    public byte maxFrames;
    public int frameCount;
    public long presentationTime;

    public BufferAccumulator(int bufferCount) {
        super(bufferCount);
    }

    @Override
    public final void h() {
        super.h();
        // Zeroing the count lets the next appendFrame start a fresh batch.
        this.frameCount = 0;
    }

    /**
     * Returns false, leaving this buffer untouched, once maxFrames or 3072000 bytes would be
     * exceeded. The first frame is always accepted.
     */
    public final boolean appendFrame(yz frame) {
        km2.i(!frame.d(1073741824));
        km2.i(!frame.d(268435456));
        km2.i(!frame.d(4));
        if (this.hasFrames()) {
            if (this.frameCount >= this.maxFrames) {
                return false;
            }
            Buffer src = frame.l;
            if (src != null) {
                Buffer dst = this.l;
                if ((dst != null) && (dst.position() + src.remaining()) > 3072000) {
                    return false;
                }
            }
        }
        // The first frame sets the batch timestamp and flag; presentationTime follows the last
        // frame.
        if (this.frameCount++ == 0) {
            this.n = frame.n;
            if (frame.d(1)) {
                this.i = 1;
            }
        }
        ByteBuffer data = frame.l;
        if (data != null) {
            this.j(data.remaining());
            ByteBuffer buffer = this.l;
            buffer.put(data);
        }
        this.presentationTime = frame.n;
        return true;
    }

    public final boolean hasFrames() {
        return this.frameCount > 0;
    }
}
