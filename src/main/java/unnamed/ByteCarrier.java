/*
 * Final subclass of ByteCarrierBase built from a single byte value.
 */
package unnamed;

public final class ByteCarrier extends ByteCarrierBase {
    public ByteCarrier(byte value) {
        super(value);
    }
}
