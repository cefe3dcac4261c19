package unnamed;

import android.media.MediaPlayer;

/**
 * A player that draws into a spherical view's surface; it lets go of the surface before the view
 * releases it.
 */
public final class SessionState {
    public final MediaPlayer player;

    public SessionState(MediaPlayer player) {
        this.player = player;
    }
}
