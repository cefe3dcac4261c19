package unnamed;

import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

/**
 * Tells each accepted listener that a load started, for the dispatcher's window and period. Mode
 * is the retry count, which media3 1.4.1's onLoadStarted does not take.
 */
public final class ResultConsumer implements Consumer<MediaSourceEventListener> {
    public final int mode;
    public final LoadEventInfo pair;
    public final MediaLoadData result;
    public final MediaSourceEventListener.EventDispatcher transaction;

    public ResultConsumer(MediaSourceEventListener.EventDispatcher transaction, LoadEventInfo pair, MediaLoadData sink, int mode) {
        this.transaction = transaction;
        this.pair = pair;
        this.result = sink;
        this.mode = mode;
    }

    @Override
    public final void accept(MediaSourceEventListener obj) {
        obj.onLoadStarted(this.transaction.windowIndex, this.transaction.mediaPeriodId, this.pair, this.result);
    }
}
