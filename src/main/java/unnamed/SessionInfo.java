package unnamed;

/**
 * What a remote media session service tells about itself; its callers read nothing of it yet.
 */
public final class SessionInfo {
}
