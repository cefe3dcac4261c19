package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The UI thread's handler, for callbacks that must run there.
 */
public final class UiThreadCallbacks {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private UiThreadCallbacks() {
    }

    /** Throws when called off the UI thread. */
    public static void checkUiThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Expected to be on the UI thread");
        }
    }
}
