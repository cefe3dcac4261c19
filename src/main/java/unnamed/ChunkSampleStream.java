/*
 * Exposes one track of a shared owner's sample queues as a Media3 SampleStream. Every call indexes
 * owner.sampleQueues by track and checks the owner's pending-reset and loading-finished state.
 * Reads and skips first report the track as accessed, then report it exhausted when they yield
 * nothing.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.source.SampleQueue;
import androidx.media3.exoplayer.source.SampleStream;

import java.io.IOException;

public final class ChunkSampleStream implements SampleStream {
    public final ChunkSampleQueues owner;
    public final int track;
    public final boolean pinned;

    public ChunkSampleStream(ChunkSampleQueues owner, int track, boolean pinned) {
        this.owner = owner;
        this.track = track;
        this.pinned = pinned;
    }

    @Override
    public final boolean isReady() {
        ChunkSampleQueues owner = this.owner;
        // The stream is not ready while a reset is pending, whatever the queue holds.
        return !owner.isPendingReset() && owner.sampleQueues[track].isReady(owner.loadingFinished);
    }

    /**
     * Pinned streams report bit 4 and others report 0. FilteredSampleStream adds further bits on
     * top of this value.
     */
    public final int getFlags() {
        if (pinned) {
            return 4;
        }
        return 0;
    }

    @Override
    public final void maybeThrowError() throws IOException {
        ChunkSampleQueues owner = this.owner;
        owner.sampleQueues[track].maybeThrowError();
        // Queue errors are raised before loader errors. The loader is given the minimum retry
        // count for the owner's data type.
        owner.loader.maybeThrowError(owner.retryPolicy.getMinimumLoadableRetryCount(owner.dataType));
    }

    @Override
    public final int skipData(long position) {
        ChunkSampleQueues owner = this.owner;
        if (owner.isPendingReset()) {
            return 0;
        }
        int track = this.track;
        owner.onTrackAccessed(track);
        SampleQueue queue = owner.sampleQueues[track];
        // Skips as far as position allows. Zero skipped, for example from an empty queue, marks
        // the track exhausted.
        int skipped = queue.getSkipCount(position, owner.loadingFinished);
        queue.skip(skipped);
        if (skipped == 0) {
            owner.onTrackExhausted(track);
        }
        return skipped;
    }

    @Override
    public final int readData(FormatHolder holder, DecoderInputBuffer buffer, int readFlags) {
        ChunkSampleQueues owner = this.owner;
        if (owner.isPendingReset()) {
            // Reads nothing while a reset is pending.
            return C.RESULT_NOTHING_READ;
        }
        int track = this.track;
        owner.onTrackAccessed(track);
        int result = owner.sampleQueues[track].read(holder, buffer, readFlags, owner.loadingFinished);
        if (result == C.RESULT_NOTHING_READ) {
            owner.onTrackExhausted(track);
        }
        return result;
    }
}
