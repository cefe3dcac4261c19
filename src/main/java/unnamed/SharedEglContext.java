package unnamed;

import android.opengl.EGLContext;

import org.webrtc.EglBase;

/** An EGL14 context that other contexts can share (WebRTC's EglBase14.Context). */
public interface SharedEglContext extends EglBase.Context {
    EGLContext getRawContext();
}
