package unnamed;

import androidx.media3.common.util.ParsableBitArray;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.ts.SectionPayloadReader;
import androidx.media3.extractor.ts.TsPayloadReader;

/**
 * Reads a program map section (media3 keeps its reader private): notes the type of each
 * elementary stream by its PID, then counts the program as mapped.
 */
public final class PmtSectionReader implements SectionPayloadReader {
    public final TransportStreamReader reader;
    public final int pid;
    public final ParsableBitArray scratch = new ParsableBitArray(new byte[5]);

    public PmtSectionReader(TransportStreamReader reader, int pid) {
        this.reader = reader;
        this.pid = pid;
    }

    @Override
    public final void init(TimestampAdjuster timestampAdjuster, ExtractorOutput output, TsPayloadReader.TrackIdGenerator idGenerator) {
    }

    @Override
    public final void consume(ParsableByteArray sectionData) {
        // Table id 2 is a program map section.
        if (sectionData.readUnsignedByte() != 2) {
            return;
        }
        // Section length, program number, version and section numbers, PCR PID.
        sectionData.skipBytes(9);
        sectionData.readBytes(this.scratch, 2);
        this.scratch.skipBits(4);
        sectionData.skipBytes(this.scratch.readBits(12));
        while (sectionData.bytesLeft() >= 5) {
            sectionData.readBytes(this.scratch, 5);
            int streamType = this.scratch.readBits(8);
            this.scratch.skipBits(3);
            int elementaryPid = this.scratch.readBits(13);
            this.scratch.skipBits(4);
            int infoLength = this.scratch.readBits(12);
            sectionData.skipBytes(Math.min(infoLength, sectionData.bytesLeft()));
            this.reader.streamTypes.put(elementaryPid, streamType);
        }
        this.reader.remainingPmtCount--;
        if (this.reader.mode != 2) {
            this.reader.payloadReaders.remove(this.pid);
        }
    }
}
