package unnamed;

/**
 * A pending request for a remote media session; its callers read nothing of it yet.
 */
public final class SessionRequest {
}
