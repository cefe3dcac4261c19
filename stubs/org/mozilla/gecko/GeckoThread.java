/*
 * Stand-in for Gecko's thread, which no registry serves. No Gecko thread runs, so nothing is queued
 * for the UI thread.
 */
package org.mozilla.gecko;

public final class GeckoThread {
    private GeckoThread() {
    }

    /** Runs Gecko's pending UI callback; the delay until the next one, or -1 for none. */
    public static long runUiThreadCallback() {
        return -1;
    }
}
