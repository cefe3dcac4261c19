/*
 * Answers media3 seek queries in one of three modes chosen by mode. Mode 0 asks each child seek
 * map and keeps the result with the lowest byte position, and mode 1 looks up a FLAC seek table.
 * Any other value returns one fixed SeekPoints. Only modes 0 and 1 report seekable. The two-long
 * constructor leaves mode at 2, so it builds the fixed case.
 */
package unnamed;

import androidx.media3.common.util.Util;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;

// mode:
// 0 - composite
// 1 - vbr
// 2 - constant
public class SeekMapImpl implements SeekMap {

    /**
     * In mode 0 this is a CompositeSeekSource, in mode 1 a FlacStreamMetadata, and otherwise the
     * SeekPoints returned for every time.
     */
    public final Object source;

    public byte mode = 2;
    /**
     * Added to the FLAC table byte offsets in mode 1, and returned as the duration in every mode
     * other than 1.
     */
    public final long offsetUs;

    public SeekMapImpl(Object source, long offsetUs, byte mode) {
        this.mode = mode;
        this.source = source;
        this.offsetUs = offsetUs;
    }

    public SeekMapImpl(long durationUs) {
        this(durationUs, 0L);
    }

    public SeekMapImpl(long defaultFirstSampleTimeUs, long durationUs) {
        this.offsetUs = defaultFirstSampleTimeUs;
        // A zero duration yields SeekPoint.START; otherwise one point at time 0 with durationUs as
        // its position serves as both first and second.
        SeekPoint point = durationUs == 0
                ? SeekPoint.START
                : new SeekPoint(0, durationUs);
        this.source = new SeekPoints(point, point);
    }

    @Override
    public final boolean isSeekable() {
        return mode == 0 || mode == 1;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        switch (mode) {
            case 0:
                SeekMap[] children = ((CompositeSeekSource) source).children;
                // Assumes at least one child; on a tie the earlier child is kept.
                var best = children[0].getSeekPoints(timeUs);
                for (int i = 1; i < children.length; i++) {
                    var candidate = children[i].getSeekPoints(timeUs);
                    if (candidate.first.position < best.first.position) {
                        best = candidate;
                    }
                }
                return best;
            case 1: {
                FlacStreamMetadata flacStreamMetadata = (FlacStreamMetadata) source;
                FlacStreamMetadata.SeekTable seekTable = flacStreamMetadata.seekTable;
                long[] sampleNumbers = seekTable.pointSampleNumbers;
                long[] offsets = seekTable.pointOffsets;
                // The target sample is time times rate, clamped to the stream; for example, 44100
                // Hz at 1,500,000 us gives sample 66150.
                long targetSample = Util.constrainValue(
                        flacStreamMetadata.sampleRate * timeUs / 1000000L, 0L, flacStreamMetadata.totalSamples - 1L);
                // Inclusive, so a target on a table entry finds that entry.
                int index = Util.binarySearchFloor(sampleNumbers, targetSample, true, false);
                long sampleNumber;
                long offset;
                // -1 means the target comes before every table entry, so the stream start at byte
                // 0 is used.
                if (index == -1) {
                    offset = 0L;
                    sampleNumber = 0L;
                } else {
                    sampleNumber = sampleNumbers[index];
                    offset = offsets[index];
                }
                int sampleRate = flacStreamMetadata.sampleRate;
                long pointTimeUs = sampleNumber * 1000000L / sampleRate;
                SeekPoint point = new SeekPoint(pointTimeUs, offset + offsetUs);
                // For example, a table with samples 0, 44100, 88200 and offsets 0, 5000, 10000 and
                // a target of 1,500,000 us gives index 1. That yields points at 1,000,000 us and
                // 2,000,000 us with offsets 5000 and 10000 plus offsetUs. An exact hit or the last
                // entry returns a single point.
                if (pointTimeUs != timeUs && index != sampleNumbers.length - 1) {
                    // the target lies between this entry and the next one
                    int next = index + 1;
                    long nextTimeUs = sampleNumbers[next] * 1000000L / sampleRate;
                    SeekPoint nextPoint = new SeekPoint(nextTimeUs, offsetUs + offsets[next]);
                    return new SeekPoints(point, nextPoint);
                }
                return new SeekPoints(point, point);
            }
        }
        return (SeekPoints) source;
    }

    @Override
    public final long getDurationUs() {
        switch (mode) {
            case 0:
                return this.offsetUs;
            case 1:
                return ((FlacStreamMetadata) source).getDurationUs();
        }
        return this.offsetUs;
    }

}
