package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;

/**
 * Stand-in for the native side of buffer channels: buffers dispatched to a handle queue up there,
 * in order, until taken.
 */
public final class NativeBuffers {
    private static final HashMap<Long, ArrayDeque<ByteBufferWrapper>> QUEUES = new HashMap<>();

    public static synchronized void dispatch(long timeUs, ByteBufferWrapper buffer, long handle) {
        QUEUES.computeIfAbsent(handle, h -> new ArrayDeque<>()).add(buffer);
    }

    /** The oldest buffer dispatched to handle, or null. */
    public static synchronized ByteBufferWrapper take(long handle) {
        ArrayDeque<ByteBufferWrapper> queue = QUEUES.get(handle);
        ByteBufferWrapper buffer = queue == null ? null : queue.poll();
        return buffer;
    }
}
