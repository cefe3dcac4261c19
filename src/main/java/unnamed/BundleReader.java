package unnamed;

import android.os.Bundle;

/** Reads saved-state bundles. */
public final class BundleReader {
    private BundleReader() {
    }

    /** The bundle under key; a missing or other value throws. */
    public static Bundle requireBundle(Bundle bundle, String key) {
        Bundle value = bundle.getBundle(key);
        if (value == null) {
            throw new IllegalArgumentException("No valid saved state was found for the key '" + key + "'.");
        }
        return value;
    }
}
