package unnamed;

/**
 * A download's record; status 1 marks a download in progress.
 */
public final class DownloadItem {
    public int status;

    public final int getStatus() {
        return this.status;
    }
}
