package org.webrtc;

/**
 * Stand-in for WebRTC's shared EGL lock (its shortened name, as the code reads it): whoever
 * updates a texture of a shared EGL context holds it.
 */
public final class b {
    public static final Object a = new Object();

    private b() {
    }
}
