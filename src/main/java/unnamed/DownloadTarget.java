package unnamed;

import android.net.Uri;

/** What opening a download shows: its content's address and type. */
public final class DownloadTarget {
    public final Uri uri;
    public final String mimeType;

    public DownloadTarget(Uri uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType;
    }
}
