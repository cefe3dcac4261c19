package unnamed;

/** Failures of a state the caller must not be in: each throws with its message. */
public final class Logs {
    private Logs() {
    }

    public static void logError(String message) {
        throw new RuntimeException(message);
    }

    /** A state that no branch expects. */
    public static void unreachable() {
        throw new IllegalStateException();
    }
}
