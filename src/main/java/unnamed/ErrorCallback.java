package unnamed;

import java.io.IOException;

/**
 * Tells the steering tracker's listener that a manifest load failed, and whether loading stopped.
 */
public final class ErrorCallback implements Runnable {
    public final AppUpdater callback;
    public final IOException error;
    public final boolean stopped;

    public ErrorCallback(AppUpdater callback, IOException error, boolean stopped) {
        this.callback = callback;
        this.error = error;
        this.stopped = stopped;
    }

    @Override
    public final void run() {
        ((SteeringTracker) this.callback.latestUpdate).listener.onLoadError(this.error, this.stopped);
    }
}
