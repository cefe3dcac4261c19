package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.Tracks;

import java.util.Comparator;

import kotlin.Pair;

/**
 * Orders the player menu's tracks; kind 18 compares video tracks given as (group, index) pairs by
 * height, then bit rate, lowest first; kind 19 compares subtitle groups by their language label,
 * those without one last.
 */
public final class TrackComparator implements Comparator<Object> {
    public final byte kind;

    public TrackComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        if (this.kind == 18) {
            Format x = format((Pair) a);
            Format y = format((Pair) b);
            int byHeight = Integer.compare(x.height, y.height);
            return byHeight != 0 ? byHeight : Integer.compare(x.bitrate, y.bitrate);
        }
        String x = TrackFormatter.language(((Tracks.Group) a).getTrackFormat(0));
        String y = TrackFormatter.language(((Tracks.Group) b).getTrackFormat(0));
        if (x == null || y == null) {
            return x == null ? (y == null ? 0 : 1) : -1;
        }
        return x.compareTo(y);
    }

    private static Format format(Pair pair) {
        return ((Tracks.Group) pair.getFirst()).getTrackFormat(((Number) pair.getSecond()).intValue());
    }
}
