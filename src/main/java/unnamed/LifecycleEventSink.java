package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * A lifecycle that moves with the events dispatched to it.
 */
public final class LifecycleEventSink extends LifecycleRegistry {

    public LifecycleEventSink(LifecycleOwner owner) {
        super(owner);
    }

    public final void dispatch(Lifecycle.Event event) {
        handleLifecycleEvent(event);
    }
}
