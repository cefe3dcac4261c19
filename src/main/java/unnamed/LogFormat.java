package unnamed;

/**
 * Builds short log and message texts.
 */
public final class LogFormat {
    private LogFormat() {
    }

    /** The prefix followed by the value, e.g. "HTTP 404". */
    public static String prefixed(int value, String prefix) {
        return prefix + value;
    }
}
