package unnamed;

/** What is done with a download's file once it is complete: nothing, or installing the package. */
public enum DownloadOperation {
    NOP,
    INSTALL
}
