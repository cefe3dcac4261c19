package unnamed;

import com.google.common.base.Preconditions;

import java.util.Arrays;

/**
 * Play services' certificate data: hashed by a fixed 25-byte prefix, equal when the full bytes
 * that getBytes gives are equal.
 */
public abstract class FixedBytes {
    public final int hash;

    public FixedBytes(byte[] prefix) {
        Preconditions.checkArgument(prefix.length == 25);
        this.hash = Arrays.hashCode(prefix);
    }

    public abstract byte[] getBytes();

    @Override
    public int hashCode() {
        return this.hash;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FixedBytes)) {
            return false;
        }
        FixedBytes that = (FixedBytes) other;
        return that.hash == this.hash && Arrays.equals(that.getBytes(), getBytes());
    }
}
