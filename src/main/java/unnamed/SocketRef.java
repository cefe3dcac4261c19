package unnamed;

/**
 * A value that code run later, on another thread, reads after it is set.
 */
public final class SocketRef {
    public volatile Object value;
}
