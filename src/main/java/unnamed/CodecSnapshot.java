package unnamed;

import java.io.Closeable;

/**
 * A codec creator's settings at one moment: its name, whether it queues input on the calling
 * thread, and its thread supplier. It holds copies only, so closing it frees nothing.
 */
public final class CodecSnapshot implements Closeable {
    public final String name;
    public final boolean synchronous;
    public final NodeRunner threads;

    public CodecSnapshot(String name, boolean synchronous, NodeRunner threads) {
        this.name = name;
        this.synchronous = synchronous;
        this.threads = threads;
    }

    @Override
    public final void close() {
    }
}
