package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends a player's events to its listeners, each with the key of the period it is about (media3's
 * analytics collector, private there).
 */
public final class EventDispatcher {
    public final Listeners listeners = new Listeners();

    /** The key for events of periodId: its window sequence, or -1 without one. */
    public final int findKey(Annotated periodId) {
        return periodId == null ? -1 : (int) periodId.windowSequenceNumber;
    }

    public final void dispatch(int key, int eventType, ErrorInfo info) {
        for (EventListener listener : this.listeners.list) {
            listener.onEvent(key, eventType, info);
        }
    }

    /** The listeners, and the period the events are currently about. */
    public static final class Listeners {
        public final CopyOnWriteArrayList<EventListener> list = new CopyOnWriteArrayList<>();
        public Object key;
    }

    public interface EventListener {
        void onEvent(int key, int eventType, ErrorInfo info);
    }
}
