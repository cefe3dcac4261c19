package unnamed;

import java.util.LinkedHashMap;

/** The playback state each frame of a page reports; the page's is a playing frame's, else the latest. */
public final class PlaybackTracker {
    private final LinkedHashMap<MediaOwner, PlaybackInfo> byOwner = new LinkedHashMap<>();

    /** A frame that reports no state is forgotten. */
    public final void update(MediaOwner owner, PlaybackInfo info) {
        this.byOwner.remove(owner);
        if (info != null) {
            this.byOwner.put(owner, info);
        }
    }

    public final PlaybackInfo currentInfo() {
        PlaybackInfo latest = null;
        for (PlaybackInfo info : this.byOwner.values()) {
            if (info.isPlaying) {
                return info;
            }
            latest = info;
        }
        return latest;
    }
}
