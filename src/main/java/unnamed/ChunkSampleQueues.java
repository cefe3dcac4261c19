package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.SampleQueue;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import androidx.media3.exoplayer.upstream.Loader;

/**
 * The sample queues of one period as its streams read them, with the loader that fills them, the
 * policy that bounds its retries, and whether loading finished or a reset is pending.
 */
public final class ChunkSampleQueues {
    public final SampleQueue[] sampleQueues;
    public final Loader loader;
    public final LoadErrorHandlingPolicy retryPolicy;
    public final int dataType;
    public final MediaSourceEventListener.EventDispatcher eventDispatcher;
    public final boolean[] formatNotified;
    public boolean loadingFinished;
    public boolean pendingDeferredRetry;
    public long pendingResetPositionUs = C.TIME_UNSET;

    public ChunkSampleQueues(SampleQueue[] sampleQueues, Loader loader, LoadErrorHandlingPolicy retryPolicy, int dataType, MediaSourceEventListener.EventDispatcher eventDispatcher) {
        this.sampleQueues = sampleQueues;
        this.loader = loader;
        this.retryPolicy = retryPolicy;
        this.dataType = dataType;
        this.eventDispatcher = eventDispatcher;
        this.formatNotified = new boolean[sampleQueues.length];
    }

    public final boolean isPendingReset() {
        return this.pendingResetPositionUs != C.TIME_UNSET;
    }

    // Reports a track's format downstream the first time its stream is read.
    public final void onTrackAccessed(int track) {
        Format format = this.sampleQueues[track].getUpstreamFormat();
        if (!this.formatNotified[track] && format != null) {
            this.eventDispatcher.downstreamFormatChanged(MimeTypes.getTrackType(format.sampleMimeType), format, C.SELECTION_REASON_UNKNOWN, null, 0L);
            this.formatNotified[track] = true;
        }
    }

    // A retry deferred until a track runs dry restarts every queue from the start.
    public final void onTrackExhausted(int track) {
        if (!this.pendingDeferredRetry || this.sampleQueues[track].isReady(false)) {
            return;
        }
        this.pendingDeferredRetry = false;
        this.pendingResetPositionUs = 0L;
        for (SampleQueue queue : this.sampleQueues) {
            queue.reset();
        }
    }
}
