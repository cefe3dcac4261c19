package unnamed;

/** What the download service tells of a download that ended: its record and a snapshot of it. */
public abstract class DownloadEvent {
    public final DownloadInfo info;
    public final DownloadSnapshot download;

    public DownloadEvent(DownloadInfo info) {
        this.info = info;
        this.download = info.snapshot(0L);
    }
}
