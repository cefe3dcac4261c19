/* Stand-in for Gecko's network state manager, which no registry serves: it keeps the last event. */
package org.mozilla.gecko;

public final class GeckoNetworkManager {
    private static final GeckoNetworkManager INSTANCE = new GeckoNetworkManager();
    public int lastEvent = -1;

    public static GeckoNetworkManager getInstance() {
        return INSTANCE;
    }

    public void c(int event) {
        this.lastEvent = event;
    }
}
