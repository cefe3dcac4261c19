package org.webrtc;

/**
 * Stand-in for WebRTC's EGL wrapper, which no registry serves: one EGL context with at most one
 * surface, made current on the caller's thread under WebRTC's shared EGL lock.
 */
public interface EglBase {
    /** WebRTC's shared EGL lock: whoever updates a texture of a shared EGL context holds it. */
    Object lock = new Object();

    /** A context that other EGL contexts can share, by its native handle. */
    interface Context {
        long getNativeEglContext();
    }

    void release();

    Context getEglBaseContext();

    void makeCurrent();

    void createDummyPbufferSurface();
}
