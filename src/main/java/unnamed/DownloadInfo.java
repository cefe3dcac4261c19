package unnamed;

/** A download's record, as the downloads job keeps it in the database. */
public class DownloadInfo {
}
