package unnamed;

/** Throws for a state the code does not allow. */
public final class AppLog {
    private AppLog() {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /** Fails with the parts joined. */
    public static void failWith(Object... parts) {
        StringBuilder message = new StringBuilder();
        for (Object part : parts) {
            message.append(part);
        }
        fail(message.toString());
    }
}
