package unnamed;

import java.util.LinkedHashMap;

/**
 * A timeline as the player part (media3's ExoPlayerImpl, private there) reads it: its periods by
 * uid, each with its start in its window; p() tells it is empty, g() fills a period by uid.
 */
public class ii2 {
    public final LinkedHashMap<Object, Long> periodStartsUs = new LinkedHashMap<>();

    public final boolean p() {
        return this.periodStartsUs.isEmpty();
    }

    public final gi2 g(Object periodUid, gi2 period) {
        Long start = this.periodStartsUs.get(periodUid);
        period.uid = periodUid;
        period.e = start == null ? 0L : start;
        return period;
    }
}
