package unnamed;

import androidx.media3.exoplayer.source.MediaSourceEventListener;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends a player's events to its listeners, each with the key of the period it is about (media3's
 * analytics collector, private there); for a media source, tells its listeners of its loads through
 * media3's dispatcher.
 */
public final class EventDispatcher {
    public final Listeners listeners = new Listeners();
    public final MediaSourceEventListener.EventDispatcher events;

    public EventDispatcher() {
        this(null);
    }

    public EventDispatcher(MediaSourceEventListener.EventDispatcher events) {
        this.events = events;
    }

    public final void loadCompleted(LoadInfo info, int dataType) {
        this.events.loadCompleted(info.info, dataType);
    }

    public final void loadCanceled(LoadInfo info, int dataType) {
        this.events.loadCanceled(info.info, dataType);
    }

    public final void loadError(LoadInfo info, int dataType, IOException error, boolean wasCanceled) {
        this.events.loadError(info.info, dataType, error, wasCanceled);
    }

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
