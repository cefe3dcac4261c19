package unnamed;

/** A browser session's engine: where its navigations go and its events are sent. */
public final class SessionState {
    public final Engine engine;

    public SessionState(Engine engine) {
        this.engine = engine;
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
