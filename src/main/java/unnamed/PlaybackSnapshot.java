package unnamed;

import androidx.media3.common.Tracks;

/**
 * What the built-in player plays and how: the request, the playback info, the stream's track
 * groups, the picture height (null while unknown), whether it played to its end, and the string
 * resource telling why it failed (null while it has not).
 */
public final class PlaybackSnapshot {
    public final VideoRequest request;
    public final PlaybackInfo info;
    public final Tracks groups;
    public final Integer height;
    public final boolean completed;
    public final Integer error;

    public PlaybackSnapshot(VideoRequest request, PlaybackInfo info, Tracks groups, Integer height, boolean completed,
            Integer error) {
        this.request = request;
        this.info = info;
        this.groups = groups;
        this.height = height;
        this.completed = completed;
        this.error = error;
    }
}
