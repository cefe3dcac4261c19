/*
 * Stand-in for Gecko's event targets, which no registry serves: the one thread that starts Gecko's
 * child processes, and the check that code runs on it.
 */
package org.mozilla.gecko.util;

import android.os.Handler;
import android.os.HandlerThread;

public final class XPCOMEventTarget {
    private static HandlerThread launcherThread;

    private XPCOMEventTarget() {
    }

    /** The launcher thread's handler, its thread started on first use. */
    public static synchronized Handler launcherHandler() {
        if (launcherThread == null) {
            launcherThread = new HandlerThread("GeckoLauncher");
            launcherThread.start();
        }
        return new Handler(launcherThread.getLooper());
    }

    public static synchronized void assertOnLauncherThread() {
        if (launcherThread == null || Thread.currentThread() != launcherThread) {
            throw new IllegalThreadStateException("Expected the launcher thread");
        }
    }
}
