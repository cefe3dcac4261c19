package unnamed;

/** A channel's end on the native side, known by its handle. */
public final class BufferChannel {
    public final long handle;

    public BufferChannel(long handle) {
        this.handle = handle;
    }
}
