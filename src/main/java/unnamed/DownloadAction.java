package unnamed;

/** What can be done with a download from its row's menu. */
public enum DownloadAction {
    OPEN,
    CANCEL,
    DOWNLOAD_AGAIN,
    DELETE_FILE,
    REMOVE_FROM_LIST
}
