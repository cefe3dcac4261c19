package unnamed;

import java.nio.ByteBuffer;

/**
 * One AV1 open bitstream unit: its type (1 is a sequence header) and its payload.
 */
public final class Obu {
    public final byte type;
    public final ByteBuffer payload;

    public Obu(int type, ByteBuffer payload) {
        this.type = (byte) type;
        this.payload = payload;
    }
}
