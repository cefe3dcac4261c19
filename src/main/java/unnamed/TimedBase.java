package unnamed;

/**
 * Base of TimedSource; nothing in its callers reads or calls a member of it.
 */
public abstract class TimedBase {
}
