package unnamed;

import java.lang.ref.WeakReference;

/**
 * A change of network type for one bandwidth listener, which may be gone by the time ActionRunner
 * kind 6 runs it.
 */
public final class NetworkTypeUpdate {
    public final WeakReference<NetworkTypeListener> listenerRef;
    public final NetworkMonitor networkMonitor;

    public NetworkTypeUpdate(NetworkTypeListener listener, NetworkMonitor networkMonitor) {
        this.listenerRef = new WeakReference<>(listener);
        this.networkMonitor = networkMonitor;
    }
}
