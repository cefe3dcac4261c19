package unnamed;

/**
 * The object Globals shares.
 */
public final class DefaultInstance {
}
