package unnamed;

import java.nio.ByteBuffer;

/** A buffer handed from one side of a channel to the other. */
public final class ByteBufferWrapper {
    public final ByteBuffer data;

    public ByteBufferWrapper(ByteBuffer data) {
        this.data = data;
    }
}
