package unnamed;

/** A download completed: its file is whole. */
public final class DownloadFinished extends DownloadEvent {
    public DownloadFinished(DownloadInfo info) {
        super(info);
    }
}
