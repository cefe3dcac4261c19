package unnamed;

/** An instance that MediaUtils' static slots share across the process; nothing fills them yet. */
public final class SharedInstance {
}
