package unnamed;

import android.util.Log;

/** Throws for a state the code does not allow, or logs an error, under the names the code calls. */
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

    /** Throws IllegalStateException with message. */
    public static void failState(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws NullPointerException with message. */
    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    /** Logs message as an error; the caller goes on. */
    public static void error(String message) {
        Log.e("AppLog", message);
    }
}
