package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;

/**
 * A surface texture's frames handed to one listener on its own handler: a frame that comes while
 * no listener is set waits (hasPendingFrame) until TaskRunnable kind 23 sets the pending one.
 */
public class TextureFrameHelper {
    public final SurfaceTexture surfaceTexture;
    public final Handler handler;
    public SurfaceTexture.OnFrameAvailableListener listener;
    public SurfaceTexture.OnFrameAvailableListener pendingListener;
    public boolean hasPendingFrame;
    public boolean isQuitting;

    public TextureFrameHelper(SurfaceTexture surfaceTexture, Handler handler) {
        this.surfaceTexture = surfaceTexture;
        this.handler = handler;
    }
}
