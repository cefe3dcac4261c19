/*
 * Lifecycle observer of a listener host's owner. It ignores every event except ON_DESTROY, on
 * which it removes itself from the host's registry so the registry no longer holds it.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/** Follows a listener host's lifecycle; kind 0 stops following once the host is destroyed. */
public final class RegistryCallback implements LifecycleEventObserver {
    public final ListenerHost host;
    public final byte kind;

    public RegistryCallback(ListenerHost host, byte kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // The switch has only a default branch, so every kind, not just 0, behaves the same.
        switch (this.kind) {
            default:
                if (event == Lifecycle.Event.ON_DESTROY) {
                    this.host.getRegistry().removeObserver(this);
                }
        }
    }
}
