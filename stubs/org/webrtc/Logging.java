package org.webrtc;

import android.util.Log;

/**
 * Stand-in for WebRTC's logging, which no registry serves in a form that loads here: messages go
 * to Android's log.
 */
public final class Logging {
    private Logging() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
