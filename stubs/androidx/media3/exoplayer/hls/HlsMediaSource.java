/*
 * prepareSourceInternal loads the playlist, and onLoadCompleted either loads the variant address
 * that parse returned or builds and prepares the segment chain, whose timeline is passed on.
 */
package androidx.media3.exoplayer.hls;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.ParserException;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.UriUtil;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.source.CompositeMediaSource;
import androidx.media3.exoplayer.source.ConcatenatingMediaSource2;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.Allocator;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import androidx.media3.exoplayer.upstream.Loader;
import androidx.media3.exoplayer.upstream.ParsingLoadable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for media3's HLS module (media3-exoplayer-hls), which no registry here serves: the
 * source DefaultMediaSourceFactory loads for an .m3u8 item. It reads the playlist (of a master
 * playlist, its first variant) and plays the segments it lists, in order, through media3's
 * progressive sources. Live playlists, keys and alternate renditions are not read.
 */
public final class HlsMediaSource extends CompositeMediaSource<Void>
        implements Loader.Callback<ParsingLoadable<Object>> {

    /** Made by DefaultMediaSourceFactory with the player's data source factory. */
    public static final class Factory implements MediaSource.Factory {
        private final DataSource.Factory dataSourceFactory;
        private final ProgressiveMediaSource.Factory segmentFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
            this.segmentFactory = new ProgressiveMediaSource.Factory(dataSourceFactory);
        }

        @Override
        public Factory setDrmSessionManagerProvider(DrmSessionManagerProvider provider) {
            this.segmentFactory.setDrmSessionManagerProvider(provider);
            return this;
        }

        @Override
        public Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy policy) {
            // The policy only reaches the segment sources; playlist loads here are never retried,
            // whereas media3's HLS source applies the policy to its playlist loads as well.
            this.segmentFactory.setLoadErrorHandlingPolicy(policy);
            return this;
        }

        @Override
        public int[] getSupportedTypes() {
            return new int[] {C.CONTENT_TYPE_HLS};
        }

        @Override
        public HlsMediaSource createMediaSource(MediaItem mediaItem) {
            return new HlsMediaSource(mediaItem, this.dataSourceFactory, this.segmentFactory);
        }
    }

    private final MediaItem mediaItem;
    private final DataSource.Factory dataSourceFactory;
    private final ProgressiveMediaSource.Factory segmentFactory;
    private Loader loader;
    /** The segments in order, once the playlist is read. */
    private MediaSource segments;

    private HlsMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory, ProgressiveMediaSource.Factory segmentFactory) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
        this.segmentFactory = segmentFactory;
    }

    @Override
    public MediaItem getMediaItem() {
        return this.mediaItem;
    }

    @Override
    protected void prepareSourceInternal(TransferListener mediaTransferListener) {
        super.prepareSourceInternal(mediaTransferListener);
        this.loader = new Loader("HlsMediaSource");
        load(this.mediaItem.localConfiguration.uri);
    }

    private void load(Uri uri) {
        this.loader.startLoading(new ParsingLoadable<>(this.dataSourceFactory.createDataSource(), uri, C.DATA_TYPE_MANIFEST, this::parse), this, 0);
    }

    /**
     * A media playlist gives its segments in a builder, each with its #EXTINF duration; a master
     * playlist gives its first variant's address.
     */
    private Object parse(Uri uri, InputStream input) throws IOException {
        ConcatenatingMediaSource2.Builder builder = new ConcatenatingMediaSource2.Builder().setMediaItem(this.mediaItem);
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
        boolean variant = false;
        long durationMs = C.TIME_UNSET;
        int count = 0;
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            line = line.trim();
            if (line.startsWith("#EXT-X-STREAM-INF")) {
                variant = true;
            } else if (line.startsWith("#EXTINF:")) {
                durationMs = (long) (Double.parseDouble(line.substring(8).split(",")[0].trim()) * 1000);
            } else if (line.length() != 0 && !line.startsWith("#")) {
                Uri address = UriUtil.resolveToUri(uri.toString(), line);
                if (variant) {
                    // Only the first variant is ever played, while media3 keeps every variant of a
                    // master playlist and switches between them.
                    return address;
                }
                if (durationMs == C.TIME_UNSET) {
                    throw ParserException.createForMalformedManifest("Segment without #EXTINF: " + line, null);
                }
                builder.add(this.segmentFactory.createMediaSource(MediaItem.fromUri(address)), durationMs);
                durationMs = C.TIME_UNSET;
                count++;
            }
        }
        if (count == 0) {
            throw ParserException.createForMalformedManifest("No segments in " + uri, null);
        }
        return builder;
    }

    @Override
    public void onLoadCompleted(ParsingLoadable<Object> loadable, long elapsedRealtimeMs, long loadDurationMs) {
        if (loadable.getResult() instanceof Uri) {
            load((Uri) loadable.getResult());
        } else {
            this.segments = ((ConcatenatingMediaSource2.Builder) loadable.getResult()).build();
            prepareChildSource(null, this.segments);
        }
    }

    @Override
    public void onLoadCanceled(ParsingLoadable<Object> loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
    }

    @Override
    public Loader.LoadErrorAction onLoadError(ParsingLoadable<Object> loadable, long elapsedRealtimeMs,
            long loadDurationMs, IOException error, int errorCount) {
        return Loader.DONT_RETRY_FATAL;
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        this.loader.maybeThrowError();
        super.maybeThrowSourceInfoRefreshError();
    }

    @Override
    protected void onChildSourceInfoRefreshed(Void childSourceId, MediaSource mediaSource, Timeline newTimeline) {
        refreshSourceInfo(newTimeline);
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        return this.segments.createPeriod(id, allocator, startPositionUs);
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        this.segments.releasePeriod(mediaPeriod);
    }

    @Override
    protected void releaseSourceInternal() {
        this.loader.release();
        this.segments = null;
        super.releaseSourceInternal();
    }
}
