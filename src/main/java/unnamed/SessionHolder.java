package unnamed;

/**
 * Mutable pair of a request and its session. Both fields start as null.
 */
public final class SessionHolder {
    public SessionRequest request;
    public MediaDrmBridge session;

    /** Once the session has answered (done), the request is dropped. */
    public final void update(boolean done) {
        if (done) {
            this.request = null;
        }
    }
}
