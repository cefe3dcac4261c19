package unnamed;

import android.media.MediaPlayer;

/**
 * A browser session's engine: where its navigations go and its events are sent; or a player that
 * draws into a spherical view's surface, which lets go of the surface before the view releases it.
 */
public final class SessionState {
    public final Engine engine;
    public final MediaPlayer player;

    public SessionState(Engine engine) {
        this.engine = engine;
        this.player = null;
    }

    public SessionState(MediaPlayer player) {
        this.engine = null;
        this.player = player;
    }

    public static final class Engine {
        public final RequestNavigator navigator;
        public final EventDispatcher dispatcher;

        public Engine(RequestNavigator navigator, EventDispatcher dispatcher) {
            this.navigator = navigator;
            this.dispatcher = dispatcher;
        }
    }
}
