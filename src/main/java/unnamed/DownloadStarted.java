package unnamed;

import android.os.ParcelFileDescriptor;

/** A download fed through a pipe: its record, and the end the caller writes the content into. */
public final class DownloadStarted {
    public final DownloadInfo download;
    public final ParcelFileDescriptor output;

    public DownloadStarted(DownloadInfo download, ParcelFileDescriptor output) {
        this.download = download;
        this.output = output;
    }
}
