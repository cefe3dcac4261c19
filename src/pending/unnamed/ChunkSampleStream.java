package unnamed;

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
        // Never ready while a reset is pending.
        return !owner.isPendingReset() && owner.sampleQueues[track].isReady(owner.loadingFinished);
    }

    @Override
    public final int getFlags() {
        if (pinned) {
            return 4;
        }
        return 0;
    }

    @Override
    public final void maybeThrowError() {
        // Checks in order: the track queue, the loader's fatal error, then the current task's
        // error. The task's error is thrown only once its error count exceeds the minimum retry
        // count.
        try {
            int track = this.track;
            ChunkSampleQueues owner = this.owner;
            owner.sampleQueues[track].maybeThrowError();
            ContentBlocker blocker = owner.loader;
            int index = owner.retryPolicy.getMinimumRetryCount(owner.dataType);
            IOException error = (IOException) blocker.fatalError;
            if (error != null) {
                throw error;
            }
            LoadTask loaded = (LoadTask) blocker.currentTask;
            if (loaded != null) {
                // Integer.MIN_VALUE from the policy means the task's own default minimum applies.
                int bound = index == Integer.MIN_VALUE ? loaded.defaultMinRetryCount : index;
                IOException loadError = loaded.currentError;
                if (loadError != null && loaded.errorCount > bound) {
                    throw loadError;
                }
            }
        } catch (Throwable throwable) {
            // Lets the checked IOException propagate from a method that does not declare it.
            throw rethrow(throwable);
        }
    }

    @Override
    public final int skipData(long position) {
        ChunkSampleQueues owner = this.owner;
        if (owner.isPendingReset()) {
            // Skips nothing while a reset is pending.
            return 0;
        }
        int track = this.track;
        owner.onTrackAccessed(track);
        TrackSampleQueue queue = owner.sampleQueues[track];
        int skipped = queue.getSkipCount(position, owner.loadingFinished);
        queue.skip(skipped);
        // Skipping zero samples reports the track as exhausted.
        if (skipped == 0) {
            owner.onTrackExhausted(track);
        }
        return skipped;
    }

    @Override
    public final int readData(ObjectHolder holder, SampleBuffer buffer, int readFlags) {
        ChunkSampleQueues owner = this.owner;
        if (owner.isPendingReset()) {
            // -3 reads nothing while a reset is pending.
            return -3;
        }
        int track = this.track;
        owner.onTrackAccessed(track);
        int result = owner.sampleQueues[track].read(holder, buffer, readFlags, owner.loadingFinished);
        if (result == -3) {
            owner.onTrackExhausted(track);
        }
        return result;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
