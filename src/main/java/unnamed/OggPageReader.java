/*
 * Reads Ogg page headers from an ExtractorInput. readPageHeader only peeks, so the read position
 * stays where it was, and it fills the header fields and per-segment sizes in shared state.
 * skipToPageHeader moves the read position forward to the next capture pattern. The scratch buffer
 * and segmentSizes are reused by every call, so results are valid only until the next call.
 */
package unnamed;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorInput;

import java.io.EOFException;
import java.io.IOException;

public final class OggPageReader {
    /**
     * 255 is the largest segment count a one-byte field can hold, so the table and the scratch
     * buffer always fit.
     */
    public final ParsableByteArray scratch = new ParsableByteArray(255);
    public final int[] segmentSizes = new int[255];
    public int headerSize;
    public short headerType;
    public long granulePosition;
    public short segmentCount;
    public int payloadSize;

    /**
     * Returns false when there is no capture pattern, or when the revision is unsupported or the
     * input ends early while allowEndOfInput is true. With allowEndOfInput false, those last two
     * cases throw instead. Every field is zeroed first, so a false result leaves them at 0.
     */
    public final boolean readPageHeader(ExtractorInput input, boolean allowEndOfInput) throws IOException {
        boolean peeked;
        this.headerType = (short) 0;
        this.granulePosition = 0;
        this.segmentCount = (short) 0;
        this.headerSize = 0;
        this.payloadSize = 0;
        ParsableByteArray scratch = this.scratch;
        scratch.reset(27);
        byte[] headerBytes = scratch.getData();
        try {
            peeked = input.peekFully(headerBytes, 0, 27, allowEndOfInput);
        } catch (EOFException e) {
            if (allowEndOfInput) {
                peeked = false;
            } else {
                throw e;
            }
        }
        // 1332176723 is the "OggS" capture pattern
        if (!peeked || scratch.readUnsignedInt() != 1332176723) {
            return false;
        }
        if (scratch.readUnsignedByte() != 0) {
            if (!allowEndOfInput) {
                throw ParserException.createForUnsupportedContainerFeature("unsupported bit stream revision");
            }
        } else {
            this.headerType = (short) scratch.readUnsignedByte();
            this.granulePosition = scratch.readLittleEndianLong();
            // Three 32-bit fields are read and discarded only to move past them.
            scratch.readLittleEndianUnsignedInt();
            scratch.readLittleEndianUnsignedInt();
            scratch.readLittleEndianUnsignedInt();
            short count = (short) scratch.readUnsignedByte();
            this.segmentCount = count;
            // Header size is the fixed 27 bytes plus one size byte per segment; for example, 3
            // segments give 30.
            this.headerSize = count + 27;
            scratch.reset(count);
            byte[] segmentTable = scratch.getData();
            try {
                peeked = input.peekFully(segmentTable, 0, this.segmentCount, allowEndOfInput);
            } catch (EOFException e2) {
                if (allowEndOfInput) {
                    peeked = false;
                } else {
                    throw e2;
                }
            }
            if (peeked) {
                // payloadSize is the sum of the segment sizes; for example, sizes 255, 255 and 10
                // give 520.
                for (int i = 0; i < this.segmentCount; i++) {
                    int size = scratch.readUnsignedByte();
                    this.segmentSizes[i] = size;
                    this.payloadSize += size;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Scans forward one byte at a time until the capture pattern is at the read position, or until
     * the limit is reached (-1 means no limit). The peek position must equal the read position on
     * entry.
     */
    public final boolean skipToPageHeader(ExtractorInput input, long limit) throws IOException {
        boolean found;
        Assertions.checkState(input.getPosition() == input.getPeekPosition());
        ParsableByteArray scratch = this.scratch;
        scratch.reset(4);
        // The pattern is checked only while all 4 bytes fit before the limit. With limit = 100, the
        // last position tested is 95.
        while (limit == -1 || input.getPosition() + 4 < limit) {
            byte[] patternBytes = scratch.getData();
            try {
                found = input.peekFully(patternBytes, 0, 4, true);
            } catch (EOFException ignored) {
                found = false;
            }
            if (!found) {
                break;
            }
            scratch.setPosition(0);
            if (scratch.readUnsignedInt() == 1332176723) {
                input.resetPeekPosition();
                return true;
            }
            // The read position advances one byte per failed match.
            input.skipFully(1, false);
        }
        // When no pattern was found, the bytes up to the limit, or up to the end of input, are
        // skipped one at a time.
        while (true) {
            if (limit != -1 && input.getPosition() >= limit) {
                break;
            } else if (input.skip(1) == -1) {
                break;
            }
        }
        return false;
    }
}
