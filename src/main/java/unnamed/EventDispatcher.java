package unnamed;

import androidx.media3.exoplayer.source.MediaSourceEventListener;

import java.io.IOException;

/** Tells a media source's listeners of its loads, through media3's dispatcher. */
public final class EventDispatcher {
    public final MediaSourceEventListener.EventDispatcher events;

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
}
