package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Scheduled to run when a wait has lasted too long: marks the wait as timed out, for its reason.
 */
public final class TimeoutTask implements Runnable {
    public final TimeoutReason reason;
    public final AtomicBoolean timedOut = new AtomicBoolean();

    public TimeoutTask(TimeoutReason reason) {
        this.reason = reason;
    }

    @Override
    public final void run() {
        this.timedOut.set(true);
    }
}
