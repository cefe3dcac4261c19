package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * media3's spherical video view as its surface release (ActionRunner kind 22) reads it (media3
 * keeps these members private): the players drawing into it, its surface texture and surface.
 */
public final class SphericalGLSurfaceView {
    public final CopyOnWriteArrayList<SessionState> videoSurfaceListeners = new CopyOnWriteArrayList<>();
    public SurfaceTexture surfaceTexture;
    public Surface surface;

    /** The players draw into a new surface on texture. */
    public final void setTexture(SurfaceTexture texture) {
        this.surfaceTexture = texture;
        this.surface = new Surface(texture);
        for (SessionState session : this.videoSurfaceListeners) {
            session.player.setSurface(this.surface);
        }
    }
}
