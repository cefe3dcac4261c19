package unnamed;

/**
 * The listener TimedSource holds; nothing in its callers calls a member of it.
 */
public interface Signal {
}
