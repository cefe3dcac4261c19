package unnamed;

public final class SingleWindowTimeline extends Timeline {
    public final ValueInfo mediaItem;

    public SingleWindowTimeline(ValueInfo mediaItem) {
        this.mediaItem = mediaItem;
    }

    // -9223372036854775807L marks an unset time
    @Override
    public final TimelineWindow getWindow(int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
        Object uid = TimelineWindow.SINGLE_UID;
        // Ignores windowIndex and the projection; every call fills the same placeholder window
        // with unset times.
        window.set(this.mediaItem, null, -9223372036854775807L, -9223372036854775807L, -9223372036854775807L, false, true, null, 0L, -9223372036854775807L, 0, 0L);
        window.placeholder = true;
        return window;
    }

    @Override
    public final int getWindowCount() {
        // Always exactly one window.
        return 1;
    }
}
