package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;

/**
 * The TextureFrameHelper under its full name: a surface texture's frames handed over on its own
 * handler.
 */
public final class SurfaceTextureHelper extends TextureFrameHelper {

    public SurfaceTextureHelper(SurfaceTexture surfaceTexture, Handler handler) {
        super(surfaceTexture, handler);
    }
}
