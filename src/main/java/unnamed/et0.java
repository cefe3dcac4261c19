package unnamed;

import android.net.Uri;

/** A media item's local configuration: t is its address. */
public final class et0 {
    public final Uri t;

    public et0(Uri t) {
        this.t = t;
    }
}
