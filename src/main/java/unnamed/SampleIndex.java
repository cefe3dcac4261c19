/*
 * Holds the per-sample tables of one MP4 track (offsets, sizes, timestamps and flags) and finds
 * samples by time. The constructor checks that the offset, size and flag arrays each match the
 * timestamp array in length, and marks the final sample's flags. Lookups binary-search timesUs
 * directly when it is sorted, or through sortedTimestampIndices when it is not, and return an
 * index into the sample tables.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.mp4.Track;

public final class SampleIndex {

    public final Track track;
    public final long[] offsets;
    public final int[] sizes;
    public final int maximumSize;
    public final long[] timesUs;
    public final int[] flags;
    /**
     * Positions into timesUs in ascending time order, read only when timestampsAreSorted is false;
     * searches cover its full length.
     */
    public final int[] sortedTimestampIndices;
    public final boolean timestampsAreSorted;
    public final long durationUs;
    public final int sampleCount;

    public SampleIndex(Track track, long[] offsets, int[] sizes, int maximumSize, long[] timesUs,
                       int[] flags, int[] sortedTimestampIndices, boolean timestampsAreSorted, long durationUs, int sampleCount) {
        boolean sizesMatch;
        boolean offsetsMatch;
        boolean flagsMatch = true;
        if (sizes.length == timesUs.length) {
            sizesMatch = true;
        } else {
            sizesMatch = false;
        }
        // checkArgument throws IllegalArgumentException on false, so arrays of mismatched length
        // stop construction before any field is set.
        Assertions.checkArgument(sizesMatch);
        if (offsets.length == timesUs.length) {
            offsetsMatch = true;
        } else {
            offsetsMatch = false;
        }
        Assertions.checkArgument(offsetsMatch);
        if (flags.length != timesUs.length) {
            flagsMatch = false;
        }
        Assertions.checkArgument(flagsMatch);
        this.track = track;
        this.offsets = offsets;
        this.sizes = sizes;
        this.maximumSize = maximumSize;
        this.timesUs = timesUs;
        this.flags = flags;
        this.sortedTimestampIndices = sortedTimestampIndices;
        this.timestampsAreSorted = timestampsAreSorted;
        this.durationUs = durationUs;
        this.sampleCount = sampleCount;
        int count = flags.length;
        if (count > 0) {
            // Marks the last sample's flags, changing the caller's array in place.
            flags[count - 1] = flags[count - 1] | C.BUFFER_FLAG_LAST_SAMPLE;
        }
    }

    // Index of the sample with the latest time not after timeUs (the first of equal times), or -1.
    public final int findIndexBefore(long timeUs) {
        long[] times = this.timesUs;
        if (times.length > 0) {
            if (this.timestampsAreSorted) {
                // Inclusive, so an exact match gives the first of equal times.
                return Util.binarySearchFloor(times, timeUs, true, false);
            }
            int index;
            int[] indices = this.sortedTimestampIndices;
            int low = 0;
            int high = indices.length - 1;
            int found = -1;
            // Every entry at or before timeUs moves low past it and is recorded, so found ends at
            // the last sorted position not after timeUs. Example: sorted times 0, 10, 10, 20 with
            // timeUs 15 give position 2, whose time is 10.
            while (low <= high) {
                index = ((high - low) / 2) + low;
                if (times[indices[index]] <= timeUs) {
                    low = index + 1;
                    found = index;
                } else {
                    high = index - 1;
                }
            }
            if (found == -1) {
                return -1;
            }
            long foundTime = times[indices[found]];
            if (foundTime == timeUs) {
                // Steps back over equal times so the earliest of them wins; in the example above,
                // timeUs 10 moves found from position 2 to position 1.
                while (found > 0) {
                    index = found - 1;
                    if (times[indices[index]] != foundTime) {
                        break;
                    }
                    found = index;
                }
            }
            // Converts the sorted position back to the sample's own index.
            return indices[found];
        }
        return -1;
    }

    // Index of the sample with the earliest time not before timeUs (the last of equal times), or -1.
    public final int findIndexAfter(long timeUs) {
        long[] times = this.timesUs;
        if (times.length > 0) {
            if (this.timestampsAreSorted) {
                // Inclusive, so an exact match gives the last of equal times; past the end is -1.
                int ceil = Util.binarySearchCeil(times, timeUs, true, false);
                return ceil == times.length ? -1 : ceil;
            }
            int index;
            int[] indices = this.sortedTimestampIndices;
            int low = 0;
            int high = indices.length - 1;
            int found = -1;
            // Mirror of the floor search: entries at or after timeUs pull high down and are
            // recorded, so found is the first sorted position not before timeUs.
            while (low <= high) {
                index = ((high - low) / 2) + low;
                if (times[indices[index]] >= timeUs) {
                    high = index - 1;
                    found = index;
                } else {
                    low = index + 1;
                }
            }
            if (found == -1) {
                return -1;
            }
            long foundTime = times[indices[found]];
            if (foundTime == timeUs) {
                // Steps forward over equal times, so an exact match returns the last sample with
                // that time.
                while (found < indices.length - 1) {
                    index = found + 1;
                    if (times[indices[index]] != foundTime) {
                        break;
                    }
                    found = index;
                }
            }
            return indices[found];
        }
        return -1;
    }
}
