package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.source.CompositeMediaSource;
import androidx.media3.exoplayer.source.MediaSource;

/**
 * Timeline, media item and single-window queries all go to the owner; subclasses only supply
 * onTypeInfo.
 */
public abstract class AbstractTypedVisitor extends CompositeMediaSource<Integer> {
    public final MediaSource owner;

    public abstract void onTypeInfo(Timeline timeline);

    public AbstractTypedVisitor(MediaSource mediaSource) {
        this.owner = mediaSource;
    }

    public void notifyChanged() {
        prepareChildSource(null, this.owner);
    }

    @Override
    protected final MediaSource.MediaPeriodId getMediaPeriodIdForChildMediaPeriodId(Integer obj, MediaSource.MediaPeriodId annotated) {
        return transformAnnotated(annotated);
    }

    @Override
    protected final void onChildSourceInfoRefreshed(Integer obj, MediaSource mediaSource, Timeline timeline) {
        onTypeInfo(timeline);
    }

    /**
     * Time and window index values pass through unchanged.
     */
    @Override
    protected final long getMediaTimeForChildMediaTime(Integer obj, long x, MediaSource.MediaPeriodId mediaPeriodId) {
        return x;
    }

    @Override
    protected final int getWindowIndexForChildWindowIndex(Integer obj, int i) {
        return i;
    }

    public MediaSource.MediaPeriodId transformAnnotated(MediaSource.MediaPeriodId annotated) {
        return annotated;
    }

    @Override
    public final Timeline getInitialTimeline() {
        return this.owner.getInitialTimeline();
    }

    @Override
    public final MediaItem getMediaItem() {
        return this.owner.getMediaItem();
    }

    @Override
    public final boolean isSingleWindow() {
        return this.owner.isSingleWindow();
    }

    @Override
    protected final void prepareSourceInternal(TransferListener transferListener) {
        // Keeps the listener and a handler on this thread, then prepares the owner as the child.
        super.prepareSourceInternal(transferListener);
        notifyChanged();
    }
}
