package unnamed;

import android.os.Handler;

/**
 * Runs its action each second on handler while it times something (current); TaskRunnable kind 19
 * makes the ticks.
 */
public final class PeriodicTimer {
    public final Handler handler;
    public final Runnable action;
    /** What is being timed, or null once stopped. */
    public Object current;

    public PeriodicTimer(Handler handler, Runnable action) {
        this.handler = handler;
        this.action = action;
    }

    public final void tick() {
        this.action.run();
    }
}
