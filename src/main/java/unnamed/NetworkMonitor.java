package unnamed;

import java.util.concurrent.Executor;

/**
 * Keeps the device's current network type; telephony callbacks run on its executor.
 */
public final class NetworkMonitor {
    public final Executor executor;
    public int networkType;

    public NetworkMonitor(Executor executor) {
        this.executor = executor;
    }

    public final synchronized int getNetworkType() {
        return this.networkType;
    }

    public final void updateNetworkType(int networkType) {
        this.networkType = networkType;
    }
}
