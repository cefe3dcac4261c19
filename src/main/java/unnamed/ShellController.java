package unnamed;

/** Takes the downloads that the page asks for (MainActivityCallback kind 3); the downloads job sets it. */
public interface ShellController {
    void handleDownload(DownloadInfo info);
}
