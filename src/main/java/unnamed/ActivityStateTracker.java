package unnamed;

/**
 * Whether its owner is started; LifecycleCallback kind 0 keeps it in step with the lifecycle.
 */
public final class ActivityStateTracker {
    public boolean started;
}
