package unnamed;

/**
 * Mutable pair of a request and its session. Both fields start as null.
 */
public final class SessionHolder {
    public SessionRequest request;
    public MediaDrmBridge session;
}
