package unnamed;

/**
 * A download as the controller and the service handle it: its record, and what is done with the
 * file once it is complete.
 */
public final class DownloadInfo extends DownloadItem {
    public DownloadOperation operationAfterDownload = DownloadOperation.NOP;

    public final DownloadOperation getOperationAfterDownload() {
        return this.operationAfterDownload;
    }
}
