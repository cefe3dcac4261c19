package org.webrtc;

import android.util.Log;

/**
 * Stand-in for WebRTC's logging, which no registry serves in a form that loads here: messages go
 * to Android's log at the priority given.
 */
public final class Logging {
    private Logging() {
    }

    public static void b(int priority, String tag, String message) {
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, priority)), tag, message);
    }
}
