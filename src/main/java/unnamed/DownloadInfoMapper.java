package unnamed;

/** A download's details for its row. */
public final class DownloadInfoMapper {
    private DownloadInfoMapper() {
    }

    public static QueueInfo toQueueInfo(DownloadSnapshot item) {
        return new QueueInfo(item.url, item.status == 4 ? item.error : null);
    }
}
