/*
 * Tests media parsing helpers against byte streams built in the test: Ogg page headers, TrueHD
 * sample batching, an AV1 sequence header, iTunes gapless metadata, seek maps, sample indexes and
 * growable buffers. Helpers turn byte arrays into ExtractorInput, bit strings into bytes, and a
 * version number into a minimal Ogg page. RecordingOutput implements TrackOutput and keeps only
 * each sample's metadata, so batching can be checked from it.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.media3.common.DataReader;
import androidx.media3.common.Format;
import androidx.media3.common.Metadata;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.datasource.ByteArrayDataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.metadata.id3.CommentFrame;
import androidx.media3.extractor.metadata.id3.InternalFrame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaParsingTest {
    static ExtractorInput input(byte[] bytes) throws IOException {
        ByteArrayDataSource source = new ByteArrayDataSource(bytes);
        // The source is opened before wrapping because the extractor input reads from it straight
        // away; position starts at 0 and the length is the array size.
        source.open(new DataSpec(Uri.EMPTY));
        return new DefaultExtractorInput(source, 0, bytes.length);
    }

    // "0101..." to bytes, zero-padded at the end.
    static byte[] bits(String s) {
        // Bits fill each byte from its high end: "101" gives one byte 0x80 | 0x20 = 0xA0, and any
        // unfilled trailing bits stay 0.
        byte[] out = new byte[(s.length() + 7) / 8];
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '1') {
                out[i / 8] |= (byte) (0x80 >> (i % 8));
            }
        }
        return out;
    }

    static byte[] oggPage(int version) {
        // The Ogg page header is little-endian: capture pattern, version, header type, granule
        // position, serial number, sequence number, checksum, segment count 3, then lacing values
        // 255, 255 and 10. 4+1+1+8+4+4+4+1+3 = 30 bytes.
        ByteBuffer page = ByteBuffer.allocate(30).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        page.put("OggS".getBytes()).put((byte) version).put((byte) 2).putLong(0x1122L)
                .putInt(7).putInt(1).putInt(0).put((byte) 3).put((byte) 255).put((byte) 255).put((byte) 10);
        return page.array();
    }

    @Test
    public void oggPageHeaderIsFoundAndRead() throws IOException {
        byte[] page = oggPage(0);
        byte[] bytes = new byte[page.length + 3];
        // Three junk bytes come before the page, so the scan has something to skip.
        System.arraycopy(page, 0, bytes, 3, page.length);
        ExtractorInput in = input(bytes);
        OggPageReader reader = new OggPageReader();

        assertTrue(reader.skipToPageHeader(in, -1));
        // The scan stops at the start of "OggS" and leaves the input there.
        assertEquals(3, in.getPosition());
        assertTrue(reader.readPageHeader(in, false));
        assertEquals(0x1122L, reader.granulePosition);
        // The header is 27 fixed bytes plus 3 lacing bytes = 30; the payload is the lacing sum 255
        // + 255 + 10 = 520.
        assertEquals(30, reader.headerSize);
        assertEquals(520, reader.payloadSize);

        // Version 1 is rejected: with true the call returns false, with false it throws
        // ParserException.
        assertFalse(reader.readPageHeader(input(oggPage(1)), true));
        assertThrows(ParserException.class, () -> reader.readPageHeader(input(oggPage(1)), false));
        // Six bytes without the capture pattern give false rather than an exception.
        assertFalse(reader.skipToPageHeader(input(new byte[] {1, 2, 3, 4, 5, 6}), -1));
    }

    static final class RecordingOutput implements TrackOutput {
        final List<long[]> samples = new ArrayList<>();

        @Override public void format(Format format) {}
        /**
         * Claims the whole length without reading it, so only the metadata calls are recorded.
         */
        @Override public int sampleData(DataReader input, int length, boolean allowEndOfInput, int part) { return length; }
        @Override public void sampleData(ParsableByteArray data, int length, int part) {}
        @Override public void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoData cryptoData) {
            // Each sample is kept as {time, flags, size, offset}.
            samples.add(new long[] {timeUs, flags, size, offset});
        }
    }

    @Test
    public void trueHdSamplesAreBatchedAfterASyncframe() throws IOException {
        TrueHdSampleBatcher batcher = new TrueHdSampleBatcher();
        RecordingOutput output = new RecordingOutput();
        ExtractorInput notSync = input(new byte[10]);
        // Ten zero bytes are not a syncframe, so the sample appended next is neither batched nor
        // written.
        batcher.checkSyncframe(notSync);
        batcher.appendSample(output, 0, 1, 100, 0, null);
        assertFalse(batcher.foundSyncframe);

        // The bytes at offset 4 are what checkSyncframe accepts.
        ExtractorInput sync = input(new byte[] {0, 0, 0, 0, (byte) 0xF8, 0x72, 0x6F, (byte) 0xBA, 0x20, 0});
        batcher.checkSyncframe(sync);
        assertTrue(batcher.foundSyncframe);
        // The check only peeks and rewinds, so the input is left where it was.
        assertEquals(0, sync.getPeekPosition());
        for (int i = 0; i < 17; i++) {
            batcher.appendSample(output, i * 10L, i == 0 ? 1 : 0, 100, 0, null);
        }
        assertEquals(1, output.samples.size());
        // Sixteen samples of 100 bytes become one of 1600, keeping the first sample's time 0 and
        // flags 1; the seventeenth, at time 160, waits for the flush.
        assertArrayEquals(new long[] {0, 1, 1600, 0}, output.samples.get(0));
        batcher.flushBatch(output, null);
        assertArrayEquals(new long[] {160, 0, 100, 0}, output.samples.get(1));
        // With nothing pending, a second flush writes nothing.
        batcher.flushBatch(output, null);
        assertEquals(2, output.samples.size());
    }

    @Test
    public void av1SequenceHeaderIsParsed() {
        // Fields are written high bit first in AV1 sequence header order; for example the five
        // bits 01000 give seqLevelIdx 8 and the single 1 after them gives seqTier 1.
        String header = "000" + "0" + "0" + "0" + "0" + "00000" + "000000000000" + "01000" + "1"
                + "1111" + "1111" + "0000011101111111" + "0000010000110111" + "0" + "000"
                + "0000" + "1" + "00" + "1" + "1" + "110" + "000" + "1" + "0" + "1"
                + "00000001" + "00000001" + "00000001" + "1" + "10" + "0";
        // OBU type 1 is the sequence header in the AV1 format.
        BitstreamConfig config = new BitstreamConfig(new Obu(1, ByteBuffer.wrap(bits(header))));
        assertEquals(8, config.seqLevelIdx);
        assertEquals(1, config.seqTier);
        assertEquals(7, config.orderHintBits);
        assertTrue(config.highBitdepth && config.subsamplingX && config.subsamplingY);
        assertEquals(2, config.chromaSamplePosition);
    }

    @Test
    public void gaplessDelayAndPaddingComeFromAnITunSmpbFrame() {
        GaplessInfo comment = new GaplessInfo();
        // The second and third hex fields give the paddings: 0x210 = 528 at the start and 0x3C0 =
        // 960 at the end.
        comment.applyGapless(new Metadata(new CommentFrame("eng", "iTunSMPB", " 00000000 00000210 000003C0 000000000000AC44")));
        assertEquals(528, comment.startPadding);
        assertEquals(960, comment.endPadding);

        GaplessInfo internal = new GaplessInfo();
        // The values come from the com.apple.iTunes internal frame, 0x100 = 256 and 0x200 = 512;
        // the com.example frame's values of 1 are not used.
        internal.applyGapless(new Metadata(
                new CommentFrame("eng", "iTunSMPB", " 00000000 00000000 00000000"),
                new InternalFrame("com.example", "iTunSMPB", " 00000000 00000001 00000001"),
                new InternalFrame("com.apple.iTunes", "iTunSMPB", " 00000000 00000100 00000200")));
        assertEquals(256, internal.startPadding);
        assertEquals(512, internal.endPadding);
        // Text not in the hex-field form returns false.
        assertFalse(new GaplessInfo().parseRange("no gapless data"));
    }

    @Test
    public void seekMapsAnswerPositions() {
        SeekMapImpl unseekable = new SeekMapImpl(5_000_000L);
        assertFalse(unseekable.isSeekable());
        assertEquals(5_000_000L, unseekable.getDurationUs());

        // 441000 samples at 44100 Hz last 10 s; the seek table points sit at 0, 1 and 2 s with
        // offsets 0, 1000 and 2000.
        FlacStreamMetadata flac = new FlacStreamMetadata(4096, 4096, 0, 0, 44100, 2, 16, 441000L, new ArrayList<>(), new ArrayList<>())
                .copyWithSeekTable(new FlacStreamMetadata.SeekTable(new long[] {0, 44100, 88200}, new long[] {0, 1000, 2000}));
        // 500 is added to each table offset, so 1 s maps to byte 1500 and 2 s to byte 2500.
        SeekMapImpl table = new SeekMapImpl(flac, 500L, (byte) 1);
        assertTrue(table.isSeekable());
        assertEquals(10_000_000L, table.getDurationUs());
        SeekMap.SeekPoints exact = table.getSeekPoints(1_000_000L);
        assertEquals(new SeekPoint(1_000_000L, 1500L), exact.first);
        // An exact hit on a table time returns that point as both first and second.
        assertEquals(exact.first, exact.second);
        SeekMap.SeekPoints between = table.getSeekPoints(1_500_000L);
        // 1.5 s falls between the 1 s and 2 s points, which bracket it.
        assertEquals(new SeekPoint(1_000_000L, 1500L), between.first);
        assertEquals(new SeekPoint(2_000_000L, 2500L), between.second);

        SeekMap[] children = {new SeekMap.Unseekable(1000L, 300L), new SeekMap.Unseekable(1000L, 100L)};
        SeekMapImpl composite = new SeekMapImpl(new CompositeSeekSource(children), 1000L, (byte) 0);
        // Of the children's start positions, 300 and 100, the composite gives 100.
        assertEquals(100L, composite.getSeekPoints(0).first.position);
        assertEquals(1000L, composite.getDurationUs());
    }

    @Test
    public void sampleIndexFindsSamplesAroundATime() {
        int[] flags = new int[4];
        SampleIndex unsorted = new SampleIndex(null, new long[4], new int[4], 0, new long[] {30, 10, 20, 20}, flags, new int[] {1, 2, 3, 0}, false, 30, 4);
        // The constructor writes into the flags array it is given, setting 1 << 29 on the fourth
        // sample.
        assertEquals(1 << 29, flags[3]);
        SampleIndex sorted = new SampleIndex(null, new long[4], new int[4], 0, new long[] {10, 20, 20, 30}, new int[4], null, true, 30, 4);
        // Samples 2 and 3 both have time 20, so before(20) gives 2 and after(20) gives 3.
        assertEquals(2, unsorted.findIndexBefore(20));
        assertEquals(3, unsorted.findIndexAfter(20));
        // In sorted order the 20s are at indexes 1 and 2; 25 finds 2 and 15 finds 1.
        assertEquals(1, sorted.findIndexBefore(20));
        assertEquals(2, sorted.findIndexAfter(20));
        assertEquals(2, sorted.findIndexBefore(25));
        assertEquals(1, sorted.findIndexAfter(15));
        for (SampleIndex index : new SampleIndex[] {unsorted, sorted}) {
            // Times below every sample (5) or above every sample (35) give -1 for both searches.
            assertEquals(-1, index.findIndexBefore(5));
            assertEquals(-1, index.findIndexAfter(35));
        }
    }

    @Test
    public void buffersListsAndIntervalsGrowAndSettle() {
        NalUnitTargetBuffer nal = new NalUnitTargetBuffer();
        nal.nalData = new byte[16];
        nal.nalLength = 10;
        nal.isFilling = true;
        // The third argument is an end index, so bytes 2 to 7 are appended: 10 + 6 = 16, which
        // fills the array exactly.
        nal.appendToNalUnit(new byte[] {1, 2, 3, 4, 5, 6, 7, 8}, 2, 8);
        assertEquals(16, nal.nalLength);
        // 18 bytes no longer fit in 16, so the array grows to (16 + 2) * 2 = 36, and the new bytes
        // land at 16 and 17.
        nal.appendToNalUnit(new byte[] {9, 9}, 0, 2);
        assertEquals(36, ((byte[]) nal.nalData).length);
        assertEquals(9, ((byte[]) nal.nalData)[17]);

        LongList list = new LongList();
        for (long i = 0; i < 40; i++) {
            list.add(i * 3);
        }
        // Adding 40 values grows the list as needed; index 39 holds 39 * 3 = 117.
        assertEquals(117L, list.get(39));

        JitterTracker jitter = new JitterTracker();
        long time = 0;
        // Sixteen evenly spaced samples count as steady.
        for (int i = 0; i < 16; i++, time += 33_333_333L) {
            jitter.addSample(time);
        }
        assertTrue(jitter.isSteady());
        // This sample comes 5,000,000 later than the even spacing, which breaks steadiness.
        jitter.addSample(time + 5_000_000L);
        assertFalse(jitter.isSteady());
        // reset clears the samples, so the tracker is not steady again until it has new ones.
        jitter.reset();
        assertFalse(jitter.isSteady());
    }
}
