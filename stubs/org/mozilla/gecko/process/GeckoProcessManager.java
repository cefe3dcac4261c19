/* Stand-in for Gecko's child process manager, which no registry serves: it starts no process. */
package org.mozilla.gecko.process;

public final class GeckoProcessManager {
    public static final GeckoProcessManager f = new GeckoProcessManager();

    private GeckoProcessManager() {
    }
}
