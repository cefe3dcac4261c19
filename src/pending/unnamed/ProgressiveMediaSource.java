package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ProgressiveMediaSource extends NodeContext {
    public final DataSpec dataSpec;
    public final SeekTable dataSourceFactory;
    public final TrackFormat format;
    public final ValueInfo mediaItem;
    public final LoadErrorPolicy loadErrorPolicy;
    public StateSnapshot transferListener;
    public final StaticTimeline timeline;

    /**
     * Serves the single track item from item.uri as one sample source.
     */
    public ProgressiveMediaSource(TrackConfiguration item, SeekTable seekTable, LoadErrorPolicy loadErrorPolicy) {
        this.dataSourceFactory = seekTable;
        this.loadErrorPolicy = loadErrorPolicy;
        ClipOptionsBuilder clipOptionsBuilder = new ClipOptionsBuilder();
        new LoadErrorPolicy((byte) 27);
        List valueStreamKeys = Collections.EMPTY_LIST;
        ItemsIterator valueImmutableList = ImmutableItems.EMPTY_ITERATOR;
        RegularItems valueComparableTimestamp = RegularItems.EMPTY;
        LiveOptionsBuilder valueBehaviorSubject = new LiveOptionsBuilder();
        RequestOptions valueDrmConfiguration = RequestOptions.EMPTY;
        ItemMetadata valueValueInfo = ItemMetadata.EMPTY;
        Uri uri = Uri.EMPTY;
        // A null item.uri throws a NullPointerException here.
        String mediaId = item.uri.toString();
        mediaId.getClass();
        ImmutableItems valueImmutableList2 = ImmutableItems.copyOf(ImmutableItems.of(item));
        // uri is Uri.EMPTY, never null, so the configuration holding the item is always created.
        PlaybackProperties configuration = uri != null ? new PlaybackProperties(uri, null, null, valueStreamKeys, valueImmutableList2, -9223372036854775807L) : null;
        this.mediaItem = new ValueInfo(mediaId, new ClipOptions(clipOptionsBuilder), configuration, new LiveOptions(valueBehaviorSubject), valueValueInfo, valueDrmConfiguration);
        TrackFormatBuilder formatBuilder = new TrackFormatBuilder();
        String str = item.mimeType;
        // A missing MIME type falls back to text/x-unknown before it is normalized.
        formatBuilder.sampleMimeType = MimeTypeUtil.normalize(str == null ? "text/x-unknown" : str);
        formatBuilder.language = item.language;
        formatBuilder.selectionFlags = item.selectionFlags;
        // Role flags are always 0 and the id is always null, whatever the item holds.
        formatBuilder.roleFlags = 0;
        formatBuilder.label = item.label;
        formatBuilder.id = null;
        this.format = new TrackFormat(formatBuilder);
        Map valueMap = Collections.EMPTY_MAP;
        Uri dataUri = item.uri;
        Assertions.checkNotNull(dataUri, "The uri must be set.");
        this.dataSpec = new DataSpec(dataUri, 1, null, valueMap, 0L, -1L, null, 1);
        // Built once. Every prepare publishes this same timeline object.
        this.timeline = new StaticTimeline(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -9223372036854775807L, 0L, 0L, true, false, false, null, this.mediaItem, null);
    }

    @Override
    public final SourcePeriod createPeriod(Annotated drmParameters, ContentBlocker allocator, long startPositionUs) {
        // Every period shares one dataSpec and format. Before prepareSourceInternal runs, the
        // transfer listener passed here is still null.
        return new SampleSourcePeriod(this.dataSpec, this.dataSourceFactory, this.transferListener, this.format, this.loadErrorPolicy, periodEvents(drmParameters), null);
    }

    @Override
    public final ValueInfo getMediaItem() {
        return this.mediaItem;
    }

    @Override
    public final void maybeThrowSourceInfoRefreshError() {
    }

    @Override
    public final void prepareSourceInternal(StateSnapshot mediaTransferListener) {
        // Stored before publishing, so any period created once the timeline is out already gets
        // the listener.
        this.transferListener = mediaTransferListener;
        publishTimeline(this.timeline);
    }

    @Override
    public final void releasePeriod(SourcePeriod mediaPeriod) {
        ((SampleSourcePeriod) mediaPeriod).loader.release(null);
    }
}
