/*
 * Runnable that calls back into a DownloadService: kind 0 runs its scheduled work, and any other
 * kind runs the deferred work with false.
 */
package unnamed;

import com.sylador.tvwebbrowser.service.downloads.DownloadService;

public final class DownloadServiceTask implements Runnable {
    public final byte kind;
    public final DownloadService service;

    public DownloadServiceTask(DownloadService service, byte kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void run() {
        if (this.kind != 0) {
            this.service.runDeferred(false);
        } else {
            this.service.runScheduled();
        }
    }
}
