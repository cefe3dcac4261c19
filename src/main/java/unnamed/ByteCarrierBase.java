package unnamed;

/**
 * Carries one byte value.
 */
public abstract class ByteCarrierBase {
    public final byte value;

    public ByteCarrierBase(byte value) {
        this.value = value;
    }
}
