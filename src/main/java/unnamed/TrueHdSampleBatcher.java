/*
 * Groups TrueHD samples into chunks before writing their metadata to a TrackOutput. checkSyncframe
 * must find a sync frame first; until then appendSample ignores samples. A chunk takes its time
 * and flags from its first sample, sums the sizes and keeps the latest offset. flushBatch writes
 * it after 16 samples or whenever it is called directly.
 */
package unnamed;

import androidx.media3.common.util.Assertions;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.TrackOutput;

import java.io.IOException;

public final class TrueHdSampleBatcher {

    public int chunkFlags;
    public long chunkTimeUs;
    public int chunkSize;
    public int chunkOffset;
    public boolean foundSyncframe;
    public int chunkSampleCount;
    public final byte[] header = new byte[10];

    public final void checkSyncframe(ExtractorInput input) throws IOException {
        if (!this.foundSyncframe) {
            byte[] bytes = this.header;
            int sampleCount = 0;
            input.peekFully(bytes, 0, 10);
            input.resetPeekPosition();
            // The 10 peeked bytes are not consumed. A match needs fixed bytes 4 to 6 and a format
            // byte of 186 or 187, which picks byte 8 or byte 9 for the shift.
            if (bytes[4] == -8 && bytes[5] == 114 && bytes[6] == 111) {
                byte formatByte = bytes[7];
                if ((formatByte & 254) == 186) {
                    boolean altFormat = (formatByte & 255) == 187;
                    // Example: format 187 and byte 9 of 0x20 give 40 << 2 = 160; any matching
                    // header gives a nonzero count.
                    sampleCount = 40 << (bytes[altFormat ? 9 : 8] >> 4 & 7);
                }
            }
            if (sampleCount != 0) {
                this.foundSyncframe = true;
            }
        }
    }

    // Samples are collected into chunks and written out after 16 of them.
    public final void appendSample(TrackOutput trackOutput, long timeUs, int flags, int size, int offset, TrackOutput.CryptoData cryptoData) {
        boolean contiguous;
        if (this.chunkOffset <= size + offset) {
            contiguous = true;
        } else {
            contiguous = false;
        }
        Assertions.checkState(contiguous, "TrueHD chunk samples must be contiguous in the sample queue.");
        if (this.foundSyncframe) {
            int previousCount = this.chunkSampleCount;
            this.chunkSampleCount = previousCount + 1;
            if (previousCount == 0) {
                this.chunkTimeUs = timeUs;
                this.chunkFlags = flags;
                this.chunkSize = 0;
            }
            this.chunkSize += size;
            this.chunkOffset = offset;
            if (this.chunkSampleCount >= 16) {
                flushBatch(trackOutput, cryptoData);
            }
        }
    }

    public final void flushBatch(TrackOutput trackOutput, TrackOutput.CryptoData cryptoData) {
        if (this.chunkSampleCount > 0) {
            trackOutput.sampleMetadata(this.chunkTimeUs, this.chunkFlags, this.chunkSize, this.chunkOffset, cryptoData);
            // Only a non-empty chunk is written; resetting the count makes the next sample start a
            // new chunk.
            this.chunkSampleCount = 0;
        }
    }
}
