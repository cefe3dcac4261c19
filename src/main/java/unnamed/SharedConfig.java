package unnamed;

/** A configuration that MediaUtils' static slot shares across the process; nothing fills it yet. */
public final class SharedConfig {
}
