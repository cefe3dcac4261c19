/*
 * Loads the whole data spec into memory as one sample and serves it as a single key frame at time
 * 0 on a track built from the given format. continueLoading hands a SourceLoadable to the Loader.
 * On completion, onLoadCompleted copies the loadable's array and byte count into sampleData and
 * sampleSize and sets loadingFinished. Every SampleStreamImpl made by selectTracks reads those
 * shared fields to give the format, then the sample, then end of stream. Preparation needs no
 * loading, and seekToUs lets ended streams give the sample again.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.TrackGroup;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceUtil;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.StatsDataSource;
import androidx.media3.datasource.TransferListener;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.LoadingInfo;
import androidx.media3.exoplayer.SeekParameters;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.SampleStream;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import androidx.media3.exoplayer.upstream.Loader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A period of one track whose whole content is one sample: the data spec is loaded into memory,
 * then each stream reads the format, that sample at time 0, and the end of the stream.
 */
public final class SampleSourcePeriod implements MediaPeriod, Loader.Callback<SampleSourcePeriod.SourceLoadable> {
    public final DataSpec dataSpec;
    public final DataSource.Factory dataSourceFactory;
    public final TransferListener transferListener;
    public final Format format;
    public final LoadErrorHandlingPolicy loadErrorPolicy;
    public final MediaSourceEventListener.EventDispatcher eventDispatcher;
    public final TrackGroupArray tracks;
    /**
     * The streams handed out by selectTracks and not yet dropped, kept so seekToUs can move each
     * ended one back to state 1.
     */
    public final ArrayList<SampleStreamImpl> sampleStreams = new ArrayList<>();
    public final Loader loader = new Loader("SampleSourcePeriod");
    /**
     * Set only in onLoadCompleted; from then on streams report ready and the buffered position is
     * end of source.
     */
    public boolean loadingFinished;
    public byte[] sampleData;
    /**
     * The bytes actually read, which can be fewer than sampleData's length because the array grows
     * by doubling: 1500 bytes read leave a 2048-byte array.
     */
    public int sampleSize;

    public SampleSourcePeriod(DataSpec dataSpec, DataSource.Factory dataSourceFactory, TransferListener transferListener, Format format, LoadErrorHandlingPolicy loadErrorPolicy, MediaSourceEventListener.EventDispatcher eventDispatcher) {
        this.dataSpec = dataSpec;
        this.dataSourceFactory = dataSourceFactory;
        this.transferListener = transferListener;
        this.format = format;
        this.loadErrorPolicy = loadErrorPolicy;
        this.eventDispatcher = eventDispatcher;
        // The period has one track group, holding only the given format.
        this.tracks = new TrackGroupArray(new TrackGroup(format));
    }

    @Override
    public final void prepare(Callback callback, long positionUs) {
        // The track group already exists from the constructor, so the period reports itself
        // prepared without loading anything.
        callback.onPrepared(this);
    }

    @Override
    public final void maybeThrowPrepareError() {
    }

    @Override
    public final TrackGroupArray getTrackGroups() {
        return this.tracks;
    }

    @Override
    public final long selectTracks(ExoTrackSelection[] selections, boolean[] mayRetainStreamFlags, SampleStream[] streams, boolean[] streamResetFlags, long positionUs) {
        // For each slot, a stream is dropped when its selection is gone or may not be retained. An
        // empty slot that has a selection then gets a new stream, flagged as reset.
        for (int i = 0; i < selections.length; i++) {
            if (streams[i] != null && (selections[i] == null || !mayRetainStreamFlags[i])) {
                this.sampleStreams.remove(streams[i]);
                streams[i] = null;
            }
            if (streams[i] == null && selections[i] != null) {
                SampleStreamImpl stream = new SampleStreamImpl();
                this.sampleStreams.add(stream);
                streams[i] = stream;
                streamResetFlags[i] = true;
            }
        }
        // There is nothing to search within, so the requested position is kept.
        return positionUs;
    }

    @Override
    public final void discardBuffer(long positionUs, boolean toKeyframe) {
    }

    @Override
    public final void reevaluateBuffer(long positionUs) {
    }

    // Starts the one load, unless it finished, runs or failed for good.
    @Override
    public final boolean continueLoading(LoadingInfo loadingInfo) {
        if (this.loadingFinished || this.loader.isLoading() || this.loader.hasFatalError()) {
            return false;
        }
        DataSource dataSource = this.dataSourceFactory.createDataSource();
        if (this.transferListener != null) {
            dataSource.addTransferListener(this.transferListener);
        }
        SourceLoadable loadable = new SourceLoadable(this.dataSpec, dataSource);
        // The retry count passed to the loader is the policy's minimum for media data.
        long elapsedRealtimeMs = this.loader.startLoading(loadable, this, this.loadErrorPolicy.getMinimumLoadableRetryCount(C.DATA_TYPE_MEDIA));
        this.eventDispatcher.loadStarted(new LoadEventInfo(loadable.loadTaskId, this.dataSpec, elapsedRealtimeMs), C.DATA_TYPE_MEDIA, C.TRACK_TYPE_UNKNOWN, this.format, C.SELECTION_REASON_UNKNOWN, null, 0L, C.TIME_UNSET);
        return true;
    }

    @Override
    public final boolean isLoading() {
        return this.loader.isLoading();
    }

    @Override
    public final long readDiscontinuity() {
        return C.TIME_UNSET;
    }

    @Override
    public final long getNextLoadPositionUs() {
        // Zero asks for a load at the start; once the load is running or done, there is nothing
        // more to load.
        return this.loadingFinished || this.loader.isLoading() ? C.TIME_END_OF_SOURCE : 0L;
    }

    @Override
    public final long getBufferedPositionUs() {
        return this.loadingFinished ? C.TIME_END_OF_SOURCE : 0L;
    }

    // A seek lets ended streams give the sample again.
    @Override
    public final long seekToUs(long positionUs) {
        // Streams still in state 0 keep it, so they give the format first.
        for (SampleStreamImpl stream : this.sampleStreams) {
            if (stream.streamState == 2) {
                stream.streamState = 1;
            }
        }
        // The only sample sits at time 0, so any seek position is accepted unchanged.
        return positionUs;
    }

    @Override
    public final long getAdjustedSeekPositionUs(long positionUs, SeekParameters seekParameters) {
        return positionUs;
    }

    @Override
    public final void onLoadCompleted(SourceLoadable loadable, long elapsedRealtimeMs, long loadDurationMs) {
        // StatsDataSource counts the bytes this load read, which marks where the real data ends in
        // the larger array.
        this.sampleSize = (int) loadable.dataSource.getBytesRead();
        this.sampleData = loadable.sampleData;
        this.loadingFinished = true;
        this.loadErrorPolicy.onLoadTaskConcluded(loadable.loadTaskId);
        this.eventDispatcher.loadCompleted(loadable.eventInfo(elapsedRealtimeMs, loadDurationMs), C.DATA_TYPE_MEDIA, C.TRACK_TYPE_UNKNOWN, this.format, C.SELECTION_REASON_UNKNOWN, null, 0L, C.TIME_UNSET);
    }

    @Override
    public final void onLoadCanceled(SourceLoadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
        this.loadErrorPolicy.onLoadTaskConcluded(loadable.loadTaskId);
        this.eventDispatcher.loadCanceled(loadable.eventInfo(elapsedRealtimeMs, loadDurationMs), C.DATA_TYPE_MEDIA, C.TRACK_TYPE_UNKNOWN, null, C.SELECTION_REASON_UNKNOWN, null, 0L, C.TIME_UNSET);
    }

    // Retries after the policy's delay; without one the error is fatal.
    @Override
    public final Loader.LoadErrorAction onLoadError(SourceLoadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        LoadEventInfo eventInfo = loadable.eventInfo(elapsedRealtimeMs, loadDurationMs);
        MediaLoadData loadData = new MediaLoadData(C.DATA_TYPE_MEDIA, C.TRACK_TYPE_UNKNOWN, this.format, C.SELECTION_REASON_UNKNOWN, null, 0L, C.TIME_UNSET);
        long retryDelayMs = this.loadErrorPolicy.getRetryDelayMsFor(new LoadErrorHandlingPolicy.LoadErrorInfo(eventInfo, loadData, error, errorCount));
        // A retry keeps the error count (resetErrorCount is false). A TIME_UNSET delay means the
        // policy gives up, and the loader then reports a fatal error, which stops continueLoading.
        Loader.LoadErrorAction action = retryDelayMs != C.TIME_UNSET ? Loader.createRetryAction(false, retryDelayMs) : Loader.DONT_RETRY_FATAL;
        boolean wasCanceled = !action.isRetry();
        this.eventDispatcher.loadError(eventInfo, loadData, error, wasCanceled);
        // The task is concluded only when no retry follows; a retry keeps the same task id.
        if (wasCanceled) {
            this.loadErrorPolicy.onLoadTaskConcluded(loadable.loadTaskId);
        }
        return action;
    }

    /**
     * Gives the format, then the sample, then the end of stream (state 0, 1, 2).
     */
    public final class SampleStreamImpl implements SampleStream {
        public int streamState;
        public boolean notifiedDownstreamFormat;

        @Override
        public final boolean isReady() {
            return loadingFinished;
        }

        @Override
        public final void maybeThrowError() throws IOException {
            loader.maybeThrowError();
        }

        @Override
        public final int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
            // The downstream format event fires before anything else, even when the read ends the
            // stream.
            maybeNotifyDownstreamFormat();
            // A finished load that left no array goes straight to end of stream instead of giving
            // a sample.
            if (loadingFinished && sampleData == null) {
                this.streamState = 2;
            }
            if (this.streamState == 2) {
                buffer.addFlag(C.BUFFER_FLAG_END_OF_STREAM);
                return C.RESULT_BUFFER_READ;
            }
            // FLAG_REQUIRE_FORMAT makes the format come out again even after it was given, and
            // state moves to 1 either way.
            if ((readFlags & FLAG_REQUIRE_FORMAT) != 0 || this.streamState == 0) {
                formatHolder.format = format;
                this.streamState = 1;
                return C.RESULT_FORMAT_READ;
            }
            // Past the format but before the load finishes, the stream has nothing to give yet.
            if (!loadingFinished) {
                return C.RESULT_NOTHING_READ;
            }
            buffer.addFlag(C.BUFFER_FLAG_KEY_FRAME);
            buffer.timeUs = 0L;
            // With FLAG_OMIT_SAMPLE_DATA the buffer gets the flags and time but none of the bytes.
            if ((readFlags & FLAG_OMIT_SAMPLE_DATA) == 0) {
                buffer.ensureSpaceForWrite(sampleSize);
                buffer.data.put(sampleData, 0, sampleSize);
            }
            // A peek leaves state 1, so the next read gives the same sample again.
            if ((readFlags & FLAG_PEEK) == 0) {
                this.streamState = 2;
            }
            return C.RESULT_BUFFER_READ;
        }

        @Override
        public final int skipData(long positionUs) {
            maybeNotifyDownstreamFormat();
            // Any positive position lies past the single sample at 0, so the skip ends the stream
            // and counts one sample. Position 0, or an already ended stream, skips nothing.
            if (positionUs > 0 && this.streamState != 2) {
                this.streamState = 2;
                return 1;
            }
            return 0;
        }

        private void maybeNotifyDownstreamFormat() {
            // Fires once per stream, on its first read or skip.
            if (!this.notifiedDownstreamFormat) {
                eventDispatcher.downstreamFormatChanged(MimeTypes.getTrackType(format.sampleMimeType), format, C.SELECTION_REASON_UNKNOWN, null, 0L);
                this.notifiedDownstreamFormat = true;
            }
        }
    }

    /**
     * Reads the whole data spec into sampleData, doubling the array as it fills.
     */
    public static final class SourceLoadable implements Loader.Loadable {
        /**
         * A fresh id per loadable ties the started, completed, canceled and error events to one
         * task and to onLoadTaskConcluded.
         */
        public final long loadTaskId = LoadEventInfo.getNewId();
        public final DataSpec dataSpec;
        public final StatsDataSource dataSource;
        public byte[] sampleData;

        public SourceLoadable(DataSpec dataSpec, DataSource dataSource) {
            this.dataSpec = dataSpec;
            this.dataSource = new StatsDataSource(dataSource);
        }

        @Override
        public final void cancelLoad() {
        }

        @Override
        public final void load() throws IOException {
            // Resetting makes getBytesRead count only this load, which the loop uses as its write
            // offset.
            this.dataSource.resetBytesRead();
            try {
                this.dataSource.open(this.dataSpec);
                int result = 0;
                while (result != C.RESULT_END_OF_INPUT) {
                    // The bytes read so far give both the write offset and the fill level. After
                    // the first 1024 bytes fill the array, it is copied to 2048 and the next read
                    // writes at 1024.
                    int size = (int) this.dataSource.getBytesRead();
                    if (this.sampleData == null) {
                        this.sampleData = new byte[1024];
                    } else if (size == this.sampleData.length) {
                        this.sampleData = Arrays.copyOf(this.sampleData, size * 2);
                    }
                    // Reading stops only at RESULT_END_OF_INPUT, so every byte of the spec lands
                    // in sampleData.
                    result = this.dataSource.read(this.sampleData, size, this.sampleData.length - size);
                }
            } finally {
                // The source is closed whether reading ended or threw.
                DataSourceUtil.closeQuietly(this.dataSource);
            }
        }

        public final LoadEventInfo eventInfo(long elapsedRealtimeMs, long loadDurationMs) {
            // The uri, headers and byte count come from the stats wrapper, so they describe the
            // last open of this load.
            return new LoadEventInfo(this.loadTaskId, this.dataSpec, this.dataSource.getLastOpenedUri(), this.dataSource.getLastResponseHeaders(), elapsedRealtimeMs, loadDurationMs, this.dataSource.getBytesRead());
        }
    }
}
