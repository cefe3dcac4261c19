package unnamed;

/** A download whose progress or record is written to the downloads table. */
public final class ProgressOwner {
    public final DownloadInfo download;

    public ProgressOwner(DownloadInfo download) {
        this.download = download;
    }

    /** The app's downloads table. */
    public static DownloadStore repository() {
        return new DownloadStore(AppDatabase.get(AppContextHolder.appContext).downloadDao());
    }
}
