package unnamed;

import android.net.Uri;

import java.util.HashMap;

/** The media entries known, by address. */
public final class MediaSourceRegistry {
    public final Tracker tracker = new Tracker();

    public static final class Tracker {
        public final HashMap<Uri, MediaSourceEntry> bundles = new HashMap<>();
    }
}
