/*
 * Holds one load's event info and media data together with an event dispatcher. When accepted for
 * a listener, it calls that listener's onLoadStarted with the dispatcher's window index and media
 * period id.
 */
package unnamed;

import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

/**
 * Tells each accepted listener that a load started, for the dispatcher's window and period.
 * media3 1.4.1's onLoadStarted takes no retry count.
 */
public final class ResultConsumer implements Consumer<MediaSourceEventListener> {
    public final int retryCount;
    public final LoadEventInfo loadEventInfo;
    public final MediaLoadData mediaLoadData;
    public final MediaSourceEventListener.EventDispatcher eventDispatcher;

    public ResultConsumer(MediaSourceEventListener.EventDispatcher eventDispatcher, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int retryCount) {
        this.eventDispatcher = eventDispatcher;
        this.loadEventInfo = loadEventInfo;
        this.mediaLoadData = mediaLoadData;
        this.retryCount = retryCount;
    }

    @Override
    public final void accept(MediaSourceEventListener listener) {
        // The window index and period id are read from the dispatcher on each accept, not captured
        // at construction, so they reflect the dispatcher's fields at call time.
        listener.onLoadStarted(this.eventDispatcher.windowIndex, this.eventDispatcher.mediaPeriodId, this.loadEventInfo, this.mediaLoadData);
    }
}
