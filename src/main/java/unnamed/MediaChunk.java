package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.chunk.Chunk;

/**
 * A chunk of media in a series of chunks. A chunk index of -1 marks an unknown index.
 */
public abstract class MediaChunk extends Chunk {
    public final long chunkIndex;

    public MediaChunk(
            DataSource dataSource,
            DataSpec dataSpec,
            Format trackFormat,
            int trackSelectionReason,
            Object trackSelectionData,
            long startTimeUs,
            long endTimeUs,
            long chunkIndex,
            String key) {
        // The key names no part of media3's chunk.
        super(dataSource, dataSpec, C.DATA_TYPE_MEDIA, trackFormat, trackSelectionReason, trackSelectionData, startTimeUs, endTimeUs);
        if (trackFormat == null) {
            throw new NullPointerException();
        }
        this.chunkIndex = chunkIndex;
    }

    public long getNextChunkIndex() {
        // Returns -1 for an unknown index. Otherwise it returns the index after this one, so 99
        // gives 100.
        return chunkIndex != C.INDEX_UNSET ? chunkIndex + 1 : C.INDEX_UNSET;
    }

    public boolean isLoadCompleted() {
        throw null;
    }
}
