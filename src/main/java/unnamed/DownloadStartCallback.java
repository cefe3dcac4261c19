package unnamed;

import android.net.Uri;

/** Starts a download into tree (null: the Downloads folder), first telling of a lost folder. */
public final class DownloadStartCallback {
    public final DownloadController controller;
    public final DownloadInfo download;
    public final Uri tree;
    public final boolean resetTree;

    public DownloadStartCallback(DownloadController controller, DownloadInfo download, Uri tree, boolean resetTree) {
        this.controller = controller;
        this.download = download;
        this.tree = tree;
        this.resetTree = resetTree;
    }

    public final void start() {
        if (this.resetTree) {
            this.controller.getBackCallbackOwner().notifyStorageLost();
        }
        DownloadController.Companion.startDownload(this.controller, this.download, this.tree, null, true, false,
                new ResolveCallback((byte) 10));
    }
}
