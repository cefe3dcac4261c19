package unnamed;

import androidx.media3.common.Timeline;

import java.util.LinkedHashMap;

/**
 * A timeline as the player part (media3's ExoPlayerImpl, private there) reads it: its periods by
 * uid, each with its start in its window.
 */
public class PeriodTimeline {
    public final LinkedHashMap<Object, Long> periodStartsUs = new LinkedHashMap<>();

    public final boolean isEmpty() {
        return this.periodStartsUs.isEmpty();
    }

    /** Fills period with the uid's period. */
    public final Timeline.Period getPeriodByUid(Object periodUid, Timeline.Period period) {
        Long start = this.periodStartsUs.get(periodUid);
        period.uid = periodUid;
        period.positionInWindowUs = start == null ? 0L : start;
        return period;
    }
}
