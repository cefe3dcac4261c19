package unnamed;

/** A download as the controller and the service handle it; the downloads job (J7) gives its record. */
public class DownloadInfo {
}
