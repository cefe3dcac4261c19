package unnamed;

import androidx.media3.common.TrackGroup;

/** Chooses one track of a group. */
public final class TrackSelectionKey {
    public final TrackGroup group;
    public final int index;

    public TrackSelectionKey(TrackGroup group, int index) {
        this.group = group;
        this.index = index;
    }
}
