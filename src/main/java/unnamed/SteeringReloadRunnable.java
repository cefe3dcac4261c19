package unnamed;

/**
 * Loads a tracker's steering manifest again: kind 0 after a load, 1 after a failure. A disabled
 * tracker loads nothing.
 */
public final class SteeringReloadRunnable implements Runnable {
    public final SteeringTracker tracker;
    public final byte kind;

    public SteeringReloadRunnable(SteeringTracker tracker, byte kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.tracker.enabled) {
            this.tracker.load();
        }
    }
}
