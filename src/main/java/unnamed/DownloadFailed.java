package unnamed;

/** A download failed: its error tells why. */
public final class DownloadFailed extends DownloadEvent {
    public DownloadFailed(DownloadInfo info) {
        super(info);
    }
}
