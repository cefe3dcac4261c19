/*
 * Placeholder Timeline for a MediaItem: one window and one period, both marked as placeholders
 * with unset durations. Every index argument is ignored, and the period is identified by the
 * static PERIOD_UID, matched by reference.
 */
package unnamed;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;

public final class SingleWindowTimeline extends Timeline {
    // The uid of the one period.
    public static final Object PERIOD_UID = new Object();
    public final MediaItem mediaItem;

    public SingleWindowTimeline(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public final Timeline.Window getWindow(int windowIndex, Timeline.Window window, long defaultPositionProjectionUs) {
        Object uid = Timeline.Window.SINGLE_WINDOW_UID;
        // Unseekable and dynamic, default position 0, with the window spanning period 0 only.
        window.set(uid, this.mediaItem, null, C.TIME_UNSET, C.TIME_UNSET, C.TIME_UNSET, false, true, null, 0L, C.TIME_UNSET, 0, 0, 0L);
        window.isPlaceholder = true;
        return window;
    }

    @Override
    public final int getWindowCount() {
        return 1;
    }

    // One placeholder period of unknown length.
    @Override
    public final int getPeriodCount() {
        return 1;
    }

    @Override
    public final Timeline.Period getPeriod(int periodIndex, Timeline.Period period, boolean setIds) {
        // With setIds false the id and uid stay null; with true the id is 0 and the uid is
        // PERIOD_UID.
        period.set(setIds ? 0 : null, setIds ? PERIOD_UID : null, 0, C.TIME_UNSET, 0L, AdPlaybackState.NONE, true);
        return period;
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        // Reference comparison: only the PERIOD_UID object itself maps to index 0.
        return uid == PERIOD_UID ? 0 : C.INDEX_UNSET;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        return PERIOD_UID;
    }
}
