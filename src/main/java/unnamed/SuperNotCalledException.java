package unnamed;

import android.util.AndroidRuntimeException;

/**
 * A fragment's lifecycle method did not call through to its super method; androidx.fragment keeps
 * its own class of this name private.
 */
public final class SuperNotCalledException extends AndroidRuntimeException {
    public SuperNotCalledException(String message) {
        super(message);
    }
}
