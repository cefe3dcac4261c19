package unnamed;

/**
 * Work tied to a lifecycle that must stop when its owner stops (LifecycleCallback kind 1).
 */
public interface CoroutineFrame {
    void handleStop();
}
