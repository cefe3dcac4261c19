package unnamed;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLException;

import org.webrtc.EglBase;

/**
 * The EGL display, config and context an EglBaseImpl draws with, and the surface current on them.
 * Releasing releasable (held once) destroys the context and lets the display go. The no-argument
 * form holds nothing: the released marker.
 */
public final class EglHandles {
    public final EGLDisplay display;
    public final EGLConfig config;
    public final EGLContext context;
    public EGLSurface currentSurface = EGL14.EGL_NO_SURFACE;
    public final ObjectHolder releasable;

    public EglHandles() {
        this.display = EGL14.EGL_NO_DISPLAY;
        this.config = null;
        this.context = EGL14.EGL_NO_CONTEXT;
        this.releasable = null;
    }

    /** A new OpenGL ES 2 context on the default display, sharing sharedContext's objects when given. */
    public EglHandles(EGLContext sharedContext, int[] configAttributes) {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            int error = EGL14.eglGetError();
            throw new GLException(error, "Unable to initialize EGL14: 0x" + Integer.toHexString(error));
        }
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(display, configAttributes, 0, configs, 0, 1, count, 0) || count[0] <= 0 || configs[0] == null) {
            int error = EGL14.eglGetError();
            throw new GLException(error, "No EGL config matches: 0x" + Integer.toHexString(error));
        }
        EGLContext context;
        synchronized (EglBase.lock) {
            context = EGL14.eglCreateContext(display, configs[0], sharedContext == null ? EGL14.EGL_NO_CONTEXT : sharedContext,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        }
        if (context == null || context == EGL14.EGL_NO_CONTEXT) {
            int error = EGL14.eglGetError();
            throw new GLException(error, "Failed to create EGL context: 0x" + Integer.toHexString(error));
        }
        this.display = display;
        this.config = configs[0];
        this.context = context;
        this.releasable = new ObjectHolder(() -> {
            synchronized (EglBase.lock) {
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroyContext(display, context);
            }
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(display);
        });
    }
}
