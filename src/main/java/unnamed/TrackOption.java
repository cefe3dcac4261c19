package unnamed;

/**
 * One choice of a track menu: its label, whether it is the current one, and the selection it
 * stands for (a GroupSelectionKey, TrackSelectionKey, NoTrackSelection or NoSubtitleSelection).
 */
public final class TrackOption {
    public final String label;
    public final boolean selected;
    public final Object key;

    public TrackOption(String label, boolean selected, Object key) {
        this.label = label;
        this.selected = selected;
        this.key = key;
    }
}
