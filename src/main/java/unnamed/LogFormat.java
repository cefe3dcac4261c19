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

    /** A data class's hash step: (hash + value's hash) times factor. */
    public static int combineInt(int value, int hash, int factor) {
        return (hash + Integer.hashCode(value)) * factor;
    }

    public static int combineBoolean(int hash, int factor, boolean value) {
        return (hash + Boolean.hashCode(value)) * factor;
    }
}
