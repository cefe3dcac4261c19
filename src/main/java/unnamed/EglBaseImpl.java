/*
 * Wraps an EGL display, config and context held in EglHandles with at most one window-less
 * surface, for WebRTC's EglBase. createDummyPbufferSurface supplies a 1x1 surface, makeCurrent
 * binds it, and release destroys it before letting the handles go. release swaps in the shared
 * RELEASED handles, which checkNotReleased detects by identity.
 */
package unnamed;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.opengl.GLException;

import org.webrtc.EglBase;

public final class EglBaseImpl implements EglBase {

    /**
     * A shared sentinel that every released instance points to.
     */
    public static final EglHandles RELEASED = new EglHandles();
    public EGLSurface surface = EGL14.EGL_NO_SURFACE;
    public EglHandles handles;

    @Override // org.webrtc.EglBase
    public final void release() {
        // The surface is destroyed while the display is still held, before the handles are
        // released.
        checkNotReleased();
        EGLSurface eglSurface = this.surface;
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(this.handles.display, eglSurface);
            this.surface = EGL14.EGL_NO_SURFACE;
        }
        this.handles.releasable.release();
        this.handles = RELEASED;
    }

    @Override // org.webrtc.EglBase
    public final SharedEglContext getEglBaseContext() {
        return new EglContextImpl(this.handles.context);
    }

    @Override // org.webrtc.EglBase
    public final void makeCurrent() {
        checkNotReleased();
        EGLSurface eglSurface = this.surface;
        if (eglSurface == EGL14.EGL_NO_SURFACE) {
            Logs.logError("No EGLSurface - can't make current");
            return;
        }
        EglHandles eglHandles = this.handles;
        eglHandles.getClass();
        // Skips the EGL call when this context and the cached surface are already current.
        if (EGL14.eglGetCurrentContext() == eglHandles.context && eglHandles.currentSurface == eglSurface) {
            return;
        }
        // Binds under the shared EglBase.lock; on failure the EGL error code goes into the
        // GLException in hex.
        synchronized (EglBase.lock) {
            if (!EGL14.eglMakeCurrent(eglHandles.display, eglSurface, eglSurface, eglHandles.context)) {
                int error = EGL14.eglGetError();
                throw new GLException(error, "eglMakeCurrent failed: 0x" + Integer.toHexString(error));
            }
        }
        eglHandles.currentSurface = eglSurface;
    }

    public final void checkNotReleased() {
        if (this.handles == RELEASED) {
            Logs.logError("This object has been released");
        }
    }

    @Override // org.webrtc.EglBase
    public final void createDummyPbufferSurface() {
        checkNotReleased();
        if (this.surface == EGL14.EGL_NO_SURFACE) {
            EGLSurface pbufferSurface = EGL14.eglCreatePbufferSurface(this.handles.display, this.handles.config, new int[]{EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE}, 0);
            this.surface = pbufferSurface;
            // On failure the field is reset, so a later call can try again.
            if (pbufferSurface == null || pbufferSurface == EGL14.EGL_NO_SURFACE) {
                this.surface = EGL14.EGL_NO_SURFACE;
                int error = EGL14.eglGetError();
                throw new GLException(error, "Failed to create pixel buffer surface with size 1x1: 0x" + Integer.toHexString(error));
            }
            return;
        }
        // An existing surface is kept, not replaced.
        Logs.logError("Already has an EGLSurface");
    }

    public EglBaseImpl(EGLContext eglContext, int[] configAttributes) {
        this.handles = new EglHandles(eglContext, configAttributes);
    }
}
