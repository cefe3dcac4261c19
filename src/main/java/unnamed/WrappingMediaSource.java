/*
 * Wraps one MediaSource as the sole child of a CompositeMediaSource keyed by Integer.
 * prepareSourceInternal first lets the composite set up its listener and handler, then registers
 * the wrapped source as that child. Each timeline the child reports reaches the final id-taking
 * onChildSourceInfoRefreshed, which drops the id and source and passes the timeline to the
 * abstract one-argument form. Media times and window indices pass through unchanged, and period
 * ids go through an overridable one-argument hook.
 */
package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.source.CompositeMediaSource;
import androidx.media3.exoplayer.source.MediaSource;

/**
 * Timeline, media item and single-window queries all go to the wrapped source; subclasses only supply
 * onChildSourceInfoRefreshed.
 */
public abstract class WrappingMediaSource extends CompositeMediaSource<Integer> {
    /**
     * The only child, registered under a null id; getInitialTimeline, getMediaItem and
     * isSingleWindow answer from it.
     */
    public final MediaSource mediaSource;

    /**
     * Subclasses get each new timeline of the wrapped source here, with no id, because there is
     * only one child.
     */
    public abstract void onChildSourceInfoRefreshed(Timeline timeline);

    public WrappingMediaSource(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    /**
     * A null id is enough because no other child exists to tell apart; prepareSourceInternal calls
     * this once, after super has set up.
     */
    public void prepareChildSource() {
        prepareChildSource(null, this.mediaSource);
    }

    /**
     * Final so the composite's id-keyed mapping always reaches the one-argument hook below, which
     * subclasses can override.
     */
    @Override
    protected final MediaSource.MediaPeriodId getMediaPeriodIdForChildMediaPeriodId(Integer id, MediaSource.MediaPeriodId mediaPeriodId) {
        return getMediaPeriodIdForChildMediaPeriodId(mediaPeriodId);
    }

    @Override
    protected final void onChildSourceInfoRefreshed(Integer id, MediaSource mediaSource, Timeline timeline) {
        onChildSourceInfoRefreshed(timeline);
    }

    /**
     * Time and window index values pass through unchanged.
     */
    @Override
    protected final long getMediaTimeForChildMediaTime(Integer id, long mediaTimeMs, MediaSource.MediaPeriodId mediaPeriodId) {
        return mediaTimeMs;
    }

    @Override
    protected final int getWindowIndexForChildWindowIndex(Integer id, int windowIndex) {
        return windowIndex;
    }

    /**
     * The default keeps the child's period id; a subclass that renumbers periods overrides this.
     */
    public MediaSource.MediaPeriodId getMediaPeriodIdForChildMediaPeriodId(MediaSource.MediaPeriodId mediaPeriodId) {
        return mediaPeriodId;
    }

    @Override
    public final Timeline getInitialTimeline() {
        return this.mediaSource.getInitialTimeline();
    }

    @Override
    public final MediaItem getMediaItem() {
        return this.mediaSource.getMediaItem();
    }

    @Override
    public final boolean isSingleWindow() {
        return this.mediaSource.isSingleWindow();
    }

    @Override
    protected final void prepareSourceInternal(TransferListener transferListener) {
        // Keeps the listener and a handler on this thread, then prepares the wrapped source as the child.
        super.prepareSourceInternal(transferListener);
        prepareChildSource();
    }
}
