package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * media3's spherical video view as its surface release (ActionRunner kind 22) reads it, under the
 * shortened names the code calls (media3 keeps these members private): the players drawing into it
 * (h), its surface texture (n) and surface (o).
 */
public final class SphericalGLSurfaceView {
    public static int s;
    public final CopyOnWriteArrayList<SessionState> h = new CopyOnWriteArrayList<>();
    public SurfaceTexture n;
    public Surface o;

    /** The players draw into a new surface on texture. */
    public final void setTexture(SurfaceTexture texture) {
        this.n = texture;
        this.o = new Surface(texture);
        for (SessionState session : this.h) {
            session.player.setSurface(this.o);
        }
    }
}
