package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/** A lifecycle of its own, moved by whoever holds it. */
public final class ListenerHostImpl implements ListenerHost, LifecycleOwner {
    public final LifecycleRegistry registry = new LifecycleRegistry(this);

    @Override
    public final LifecycleRegistry getRegistry() {
        return this.registry;
    }

    @Override
    public final Lifecycle getLifecycle() {
        return this.registry;
    }
}
