package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** The videos each frame of a page reports; the page's are all of them, in frame order. */
public final class VideoRegistry {
    private final LinkedHashMap<MediaOwner, List<VideoRequest>> byOwner = new LinkedHashMap<>();

    /** Replaces owner's videos (none forgets the frame) and returns the page's. */
    public final List<VideoRequest> update(MediaOwner owner, List<VideoRequest> videos) {
        if (videos.isEmpty()) {
            this.byOwner.remove(owner);
        } else {
            this.byOwner.put(owner, videos);
        }
        return snapshot();
    }

    public final List<VideoRequest> snapshot() {
        ArrayList<VideoRequest> all = new ArrayList<>();
        for (List<VideoRequest> videos : this.byOwner.values()) {
            all.addAll(videos);
        }
        return all;
    }
}
