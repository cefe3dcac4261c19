package unnamed;

import android.opengl.EGLContext;

/** The shareable side of an EglBaseImpl's context. */
public final class EglContextImpl implements SharedEglContext {
    public final EGLContext context;

    public EglContextImpl(EGLContext context) {
        this.context = context;
    }

    @Override
    public final EGLContext getRawContext() {
        return this.context;
    }

    @Override
    public final long getNativeEglContext() {
        return this.context.getNativeHandle();
    }
}
