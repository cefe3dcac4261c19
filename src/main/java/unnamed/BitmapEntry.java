package unnamed;

import android.graphics.Bitmap;

/**
 * An icon held in memory; fromEngine marks the web engine's icon, shown only until a stored or
 * fetched one replaces it.
 */
public final class BitmapEntry {
    public final Bitmap bitmap;
    public final boolean fromEngine;

    public BitmapEntry(Bitmap bitmap, boolean fromEngine) {
        this.bitmap = bitmap;
        this.fromEngine = fromEngine;
    }
}
