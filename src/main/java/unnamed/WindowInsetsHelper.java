package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/** Reads a view's root window insets. */
public final class WindowInsetsHelper {
    private WindowInsetsHelper() {
    }

    /** The insets of view's window, or null when it is not attached. */
    public static RootInsets getRootWindowInsets(View view) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(view);
        return insets == null ? null : new RootInsets(insets);
    }
}
