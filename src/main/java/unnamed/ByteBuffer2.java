package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public final class ByteBuffer2 {
    public static final byte[] NAL_START_CODE = {0, 0, 1};
    public int size;
    public int reserved;
    public boolean enabled;
    public Serializable buffer;

    /**
     * limit is an exclusive end index. Nothing is copied while disabled.
     */
    public final void append(byte[] src, int offset, int limit) {
        if (!enabled) {
            return;
        }
        int count = limit - offset;
        byte[] buf = (byte[]) this.buffer;
        int capacity = buf.length;
        int required = size + count;
        if (capacity < required) {
            // Grows to twice the required size. For example, size 10 plus 8 bytes in 16 gives 36.
            buf = Arrays.copyOf(buf, required << 1);
            this.buffer = buf;
        }
        System.arraycopy(src, offset, buf, size, count);
        size += count;
    }
}
