package unnamed;

import android.net.Uri;

/** A media source's entry for one address; listener hears each refresh. */
public final class MediaSourceEntry {
    public final ValueListener listener;
    public Uri uri;
    public int refreshCount;

    public MediaSourceEntry(ValueListener listener) {
        this.listener = listener;
    }

    public final void refresh(Uri uri, boolean force) {
        this.uri = uri;
        this.refreshCount++;
        this.listener.invoke(uri);
    }
}
