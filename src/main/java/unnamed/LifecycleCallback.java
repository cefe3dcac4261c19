/*
 * Lifecycle observer whose kind decides what the target is. Kind 0 keeps the started flag of an
 * ActivityStateTracker, setting it on ON_START and clearing it on ON_STOP. Any other kind treats
 * the target as a CoroutineFrame and calls handleStop on ON_STOP. All other events are ignored.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleCallback implements LifecycleEventObserver {
    /**
     * The target is cast on every event, before the event is checked, so a target of the wrong
     * type fails with ClassCastException on its first event.
     */
    public final byte kind;
    public final Object target;

    public LifecycleCallback(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (this.kind) {
            case 0:
                ActivityStateTracker tracker = (ActivityStateTracker) this.target;
                if (event == Lifecycle.Event.ON_START) {
                    tracker.started = true;
                    return;
                } else if (event == Lifecycle.Event.ON_STOP) {
                    tracker.started = false;
                    return;
                } else {
                    return;
                }
            // Every kind other than 0 lands here.
            default:
                CoroutineFrame frame = (CoroutineFrame) this.target;
                if (event == Lifecycle.Event.ON_STOP) {
                    frame.handleStop();
                    return;
                }
                return;
        }
    }
}
