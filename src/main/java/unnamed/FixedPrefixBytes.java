/*
 * Passes a copy of the first 25 bytes to the superclass, zero-padded by copyOfRange if shorter,
 * while getBytes returns the full array.
 */
package unnamed;

import java.util.Arrays;

public final class FixedPrefixBytes extends FixedBytes {
    public final byte[] bytes;

    public FixedPrefixBytes(byte[] bytes) {
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.bytes = bytes;
    }

    @Override
    public final byte[] getBytes() {
        return this.bytes;
    }
}
