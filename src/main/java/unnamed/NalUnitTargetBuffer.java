/*
 * Accumulates bytes into nalData, which must hold a byte array, while isFilling is set. Appends
 * outside that state are ignored.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public final class NalUnitTargetBuffer {
    public static final byte[] NAL_START_CODE = {0, 0, 1};
    public int nalLength;
    public int reserved;
    public boolean isFilling;
    public Serializable nalData;

    public final void appendToNalUnit(byte[] src, int offset, int limit) {
        if (!isFilling) {
            return;
        }
        int count = limit - offset;
        byte[] buf = (byte[]) this.nalData;
        int capacity = buf.length;
        int required = nalLength + count;
        if (capacity < required) {
            // Grows to twice the size needed rather than twice the old capacity. With 100 bytes
            // held and 60 appended to a 128-byte array, the new array has 320 bytes.
            buf = Arrays.copyOf(buf, required << 1);
            this.nalData = buf;
        }
        System.arraycopy(src, offset, buf, nalLength, count);
        nalLength += count;
    }
}
