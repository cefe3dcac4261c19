package unnamed;

import androidx.media3.common.Format;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.chunk.Chunk;

/**
 * Download request for a byte range. A stored end of -1 marks an unknown end.
 */
public abstract class RangedDownloadRequest extends Chunk {
    public final long rangeEnd;

    public RangedDownloadRequest(
            DataSource dataSource,
            DataSpec dataSpec,
            Format targetSpec,
            int trackType,
            Object trackSelectionData,
            long rangeStart,
            long rangeEnd,
            long rangeLength,
            String key) {
        // Type 1 is a media chunk; the key names no part of media3's chunk.
        super(dataSource, dataSpec, 1, targetSpec, trackType, trackSelectionData, rangeStart, rangeEnd);
        if (targetSpec == null) {
            throw new NullPointerException();
        }
        this.rangeEnd = rangeLength;
    }

    public long getNextPosition() {
        // Returns -1 for an unknown end. Otherwise it returns the position after the end, so 99
        // gives 100.
        return rangeEnd != -1 ? rangeEnd + 1 : -1L;
    }

    public boolean isRangeSupported() {
        throw null;
    }
}
