package unnamed;

import androidx.media3.common.TrackGroup;

/** Chooses a whole track group, letting the player pick among its tracks. */
public final class GroupSelectionKey {
    public final TrackGroup group;

    public GroupSelectionKey(TrackGroup group) {
        this.group = group;
    }
}
