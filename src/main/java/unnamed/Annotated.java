package unnamed;

import java.util.Objects;

/**
 * media3's id of a media period: its period's uid, and for an ad its ad group and index (-1
 * otherwise), and the window sequence it belongs to.
 */
public final class Annotated {
    public final Object periodUid;
    public final int adGroupIndex;
    public final int adIndexInAdGroup;
    public final long windowSequenceNumber;

    public Annotated(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
        this.adIndexInAdGroup = adIndexInAdGroup;
        this.windowSequenceNumber = windowSequenceNumber;
    }

    public final boolean isAd() {
        return this.adGroupIndex != -1;
    }

    /** The same period and ad, whatever its window sequence. */
    public final boolean matchesPeriod(Annotated other) {
        return Objects.equals(this.periodUid, other.periodUid) && this.adGroupIndex == other.adGroupIndex
                && this.adIndexInAdGroup == other.adIndexInAdGroup;
    }
}
