/*
 * Holds a timestamp search's outcome as plain fields, and toResult converts it into media3's own
 * result through the factory matching the type code, passing only the values that factory takes.
 * The shared NO_TIMESTAMP_IN_RANGE instance takes the default branch of toResult, so its stored
 * timestamp and position are never read.
 */
package unnamed;

import androidx.media3.extractor.BinarySearchSeeker;

/**
 * A timestamp search's outcome as media3 types it (its constructor is private there): type 0 found,
 * -1 position overestimated, -2 underestimated, -3 no timestamp in range.
 */
public final class TimestampSearchResult {
    public static final TimestampSearchResult NO_TIMESTAMP_IN_RANGE = new TimestampSearchResult(-3, -9223372036854775807L, -1L);
    public final int type;
    public final long timestampToUpdate;
    public final long bytePositionToUpdate;

    public TimestampSearchResult(int type, long timestampToUpdate, long bytePositionToUpdate) {
        this.type = type;
        this.timestampToUpdate = timestampToUpdate;
        this.bytePositionToUpdate = bytePositionToUpdate;
    }

    public final BinarySearchSeeker.TimestampSearchResult toResult() {
        // Any type code besides 0, -1 and -2 falls to the default branch, so an unknown code
        // becomes no-timestamp-in-range instead of an error.
        switch (this.type) {
            case 0:
                // A found target keeps only the byte position; timestampToUpdate is dropped here.
                return BinarySearchSeeker.TimestampSearchResult.targetFoundResult(this.bytePositionToUpdate);
            case -1:
                return BinarySearchSeeker.TimestampSearchResult.overestimatedResult(this.timestampToUpdate, this.bytePositionToUpdate);
            case -2:
                return BinarySearchSeeker.TimestampSearchResult.underestimatedResult(this.timestampToUpdate, this.bytePositionToUpdate);
            default:
                return BinarySearchSeeker.TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT;
        }
    }
}
