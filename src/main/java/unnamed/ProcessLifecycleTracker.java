package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * The whole process's lifecycle from its activities' counts: once none is resumed (or started) a
 * moment later, ActionRunner kind 17 sends the pause (and the stop).
 */
public final class ProcessLifecycleTracker implements LifecycleOwner {
    public final LifecycleEventSink registry = new LifecycleEventSink(this);
    public int startedCount;
    public int resumedCount;
    public boolean pauseSent = true;
    public boolean stopSent = true;

    @Override
    public final Lifecycle getLifecycle() {
        return this.registry;
    }
}
