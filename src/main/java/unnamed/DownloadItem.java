package unnamed;

/**
 * A download's record, with the status the download service gives it.
 */
public final class DownloadItem {
    public int status;

    public final int getStatus() {
        return this.status;
    }
}
