/*
 * Media source that loads the uri of one MediaItem.SubtitleConfiguration through a
 * SampleSourcePeriod. The constructor derives everything up front: a MediaItem carrying the
 * configuration, a Format from its type, language, flags and label, a DataSpec for its uri, and a
 * fixed timeline. prepareSourceInternal stores the transfer listener and publishes that timeline,
 * and createPeriod hands the listener to each period, so preparation must come before periods are
 * created.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.source.BaseMediaSource;
import androidx.media3.exoplayer.source.MediaPeriod;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.SinglePeriodTimeline;
import androidx.media3.exoplayer.upstream.Allocator;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

import com.google.common.collect.ImmutableList;

public final class SingleSampleMediaSource extends BaseMediaSource {
    public final DataSpec dataSpec;
    public final DataSource.Factory dataSourceFactory;
    public final Format format;
    public final MediaItem mediaItem;
    public final LoadErrorHandlingPolicy loadErrorPolicy;
    public TransferListener transferListener;
    public final SinglePeriodTimeline timeline;

    public SingleSampleMediaSource(MediaItem.SubtitleConfiguration item, DataSource.Factory dataSourceFactory, LoadErrorHandlingPolicy loadErrorPolicy) {
        this.dataSourceFactory = dataSourceFactory;
        this.loadErrorPolicy = loadErrorPolicy;
        String mediaId = item.uri.toString();
        // Throws NullPointerException if the string is null; the configuration's uri text doubles
        // as the media id.
        mediaId.getClass();
        // The item's own uri is Uri.EMPTY; the track's uri is kept in its subtitle configuration.
        this.mediaItem = new MediaItem.Builder().setUri(Uri.EMPTY).setMediaId(mediaId).setSubtitleConfigurations(ImmutableList.of(item)).build();
        Format.Builder formatBuilder = new Format.Builder();
        String mimeType = item.mimeType;
        // A missing mime type falls back to text/x-unknown before normalization, so the format
        // always gets a sample mime type.
        formatBuilder.setSampleMimeType(MimeTypes.normalizeMimeType(mimeType == null ? "text/x-unknown" : mimeType));
        formatBuilder.setLanguage(item.language);
        formatBuilder.setSelectionFlags(item.selectionFlags);
        formatBuilder.setRoleFlags(item.roleFlags);
        formatBuilder.setLabel(item.label);
        formatBuilder.setId(item.id);
        this.format = formatBuilder.build();
        Uri dataUri = item.uri;
        // FLAG_ALLOW_GZIP lets the data source request gzip-compressed content for the uri.
        this.dataSpec = new DataSpec.Builder().setUri(dataUri).setFlags(DataSpec.FLAG_ALLOW_GZIP).build();
        // Duration unset, seekable, not dynamic, no live configuration and no manifest; built once
        // and reused on every prepare.
        this.timeline = new SinglePeriodTimeline(C.TIME_UNSET, true, false, false, null, this.mediaItem);
    }

    @Override
    public final MediaPeriod createPeriod(MediaSource.MediaPeriodId id, Allocator allocator, long startPositionUs) {
        // transferListener is null until prepareSourceInternal has run.
        return new SampleSourcePeriod(this.dataSpec, this.dataSourceFactory, this.transferListener, this.format, this.loadErrorPolicy, createEventDispatcher(id));
    }

    @Override
    public final MediaItem getMediaItem() {
        return this.mediaItem;
    }

    /**
     * Nothing to report: the timeline is fixed at construction and preparing loads nothing.
     */
    @Override
    public final void maybeThrowSourceInfoRefreshError() {
    }

    @Override
    protected final void prepareSourceInternal(TransferListener mediaTransferListener) {
        this.transferListener = mediaTransferListener;
        refreshSourceInfo(this.timeline);
    }

    /**
     * Casts to SampleSourcePeriod, so only periods made by createPeriod may be passed in; its
     * loader is released with a null argument.
     */
    @Override
    public final void releasePeriod(MediaPeriod mediaPeriod) {
        ((SampleSourcePeriod) mediaPeriod).loader.release(null);
    }

    /**
     * Nothing is held at source level; periods are freed one by one in releasePeriod.
     */
    @Override
    protected final void releaseSourceInternal() {
    }
}
