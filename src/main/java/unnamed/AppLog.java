package unnamed;

import android.util.Log;

/**
 * The app's failures and error reports, under the names the code calls.
 */
public final class AppLog {
    private AppLog() {
    }

    /** Throws IllegalStateException with message. */
    public static void fail(String message) {
        throw new IllegalStateException(message);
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
