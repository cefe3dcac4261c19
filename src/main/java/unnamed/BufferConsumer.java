package unnamed;

/** Takes buffers as they come, each with its time. */
public interface BufferConsumer {
    void consume(long timeUs, ByteBufferWrapper buffer);
}
