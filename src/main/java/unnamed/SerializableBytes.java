/*
 * Serializable holder of a byte array, kept by reference and not copied.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableBytes extends ByteContainerBase implements Serializable {
    public final byte[] bytes;

    public SerializableBytes(byte[] bytes) {
        super(0);
        // getClass throws NullPointerException when the array is null.
        bytes.getClass();
        this.bytes = bytes;
    }
}
