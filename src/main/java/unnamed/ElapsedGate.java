/*
 * consumeIfElapsed reports the gate firing at most once per arming. NEVER starts unarmed, and
 * consumeIfElapsed never arms a gate.
 */
package unnamed;

import androidx.media3.common.C;

/**
 * Tracks an armed flag that fires once five seconds have passed since the start time.
 */
public final class ElapsedGate {
    public boolean armed;
    public long startTimeMs;
    public static final ElapsedGate NEVER = new ElapsedGate(C.TIME_UNSET, false);

    public ElapsedGate(long startTimeMs, boolean armed) {
        this.startTimeMs = startTimeMs;
        this.armed = armed;
    }

    public final boolean consumeIfElapsed(boolean cancel, boolean force) {
        if (this.armed) {
            if (cancel) {
                // A cancel disarms the gate without firing and returns false.
                this.armed = false;
            } else if (!force && ElapsedClock.INSTANCE.invoke() - this.startTimeMs < 5000) {
                return false;
            } else {
                this.armed = false;
                return true;
            }
        }
        return false;
    }

    public ElapsedGate() {}
}
