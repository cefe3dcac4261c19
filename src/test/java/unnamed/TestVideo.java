/*
 * Builds an MP4 in memory from nested boxes: ftyp, then a moov that describes one video track,
 * then an mdat with the sample bytes. Each box is built inside-out by box, which prefixes its
 * parts with a size and a type, so inner boxes must exist before their parents. The chunk offset
 * in stco depends on the final size of moov. So moov is built with a zero offset, and those four
 * bytes are overwritten afterwards in place, which leaves every size unchanged.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes a small MP4 file: one 16x16 H.264 track of ten samples over the given length. The
 * samples hold no picture; players read the track and its timing from the boxes.
 */
public final class TestVideo {
    private static final int SAMPLES = 10;
    private static final int SAMPLE_SIZE = 16;

    private TestVideo() {
    }

    public static byte[] mp4(int durationMs) {
        try {
            byte[] ftyp = box("ftyp", ascii("isom"), ints(0x200), ascii("isomiso2avc1mp41"));
            // stsz wants one 4-byte big-endian size per sample. Only the lowest byte is set, which
            // is enough while SAMPLE_SIZE stays below 256.
            byte[] sizes = new byte[SAMPLES * 4];
            for (int i = 0; i < SAMPLES; i++) {
                sizes[i * 4 + 3] = (byte) SAMPLE_SIZE;
            }
            byte[] sps = {0x67, 0x42, (byte) 0xC0, 0x0A, (byte) 0xFB, (byte) 0xC8};
            byte[] pps = {0x68, (byte) 0xCE, 0x38, (byte) 0x80};
            byte[] avcC = box("avcC", new byte[] {1, 0x42, (byte) 0xC0, 0x0A, (byte) 0xFF, (byte) 0xE1, 0, (byte) sps.length},
                    sps, new byte[] {1, 0, (byte) pps.length}, pps);
            byte[] avc1 = box("avc1", new byte[6], shorts(1, 0, 0), new byte[12], shorts(16, 16), ints(0x480000, 0x480000, 0),
                    shorts(1), new byte[32], shorts(0x18, 0xFFFF), avcC);
            // The chunk offset is patched in once the size of moov is known.
            byte[] stco = box("stco", ints(0, 1, 0));
            // stts gives each sample durationMs / SAMPLES ticks, and mdhd's timescale of 1000
            // makes a tick one millisecond. The division drops the remainder: 1000 ms gives 100
            // per sample, but 995 gives 99 and a 990 ms track. stsc puts all samples in one chunk,
            // which is why stco holds a single offset.
            byte[] stbl = box("stbl", box("stsd", ints(0, 1), avc1), box("stts", ints(0, 1, SAMPLES, durationMs / SAMPLES)),
                    box("stsc", ints(0, 1, 1, SAMPLES, 1)), box("stsz", ints(0, 0, SAMPLES), sizes), stco);
            byte[] minf = box("minf", box("vmhd", ints(1, 0, 0)), box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))), stbl);
            byte[] mdia = box("mdia", box("mdhd", ints(0, 0, 0, 1000, durationMs), shorts(0x55C4, 0)),
                    box("hdlr", ints(0, 0), ascii("vide"), ints(0, 0, 0), new byte[1]), minf);
            byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
            // Width and height are 16.16 fixed-point, so 16 << 16 means 16 pixels.
            byte[] tkhd = box("tkhd", ints(3, 0, 0, 1, 0, durationMs, 0, 0), shorts(0, 0, 0, 0), matrix, ints(16 << 16, 16 << 16));
            byte[] mvhd = box("mvhd", ints(0, 0, 0, 1000, durationMs, 0x10000), shorts(0x100, 0), ints(0, 0), matrix,
                    new byte[24], ints(2));
            byte[] moov = box("moov", mvhd, box("trak", tkhd, mdia));
            // The sample data begins after ftyp, moov and the 8-byte mdat header, and this
            // absolute position is what stco must point at.
            int dataAt = ftyp.length + moov.length + 8;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(ftyp);
            byte[] patched = moov.clone();
            // The match lands on the type bytes. Skipping the type, stco's version and flags, and
            // its entry count, 12 bytes in all, reaches the first offset.
            int at = indexOf(patched, "stco".getBytes()) + 12;
            byte[] offset = ints(dataAt);
            System.arraycopy(offset, 0, patched, at, 4);
            out.write(patched);
            byte[] samples = new byte[SAMPLES * SAMPLE_SIZE];
            for (int i = 0; i < SAMPLES; i++) {
                // Each sample opens with a big-endian four-byte length of SAMPLE_SIZE - 4 = 12, so
                // the length and the bytes after it fill the sample exactly.
                samples[i * SAMPLE_SIZE + 3] = SAMPLE_SIZE - 4;
                samples[i * SAMPLE_SIZE + 4] = 0x65;
            }
            out.write(box("mdat", samples));
            return out.toByteArray();
        } catch (IOException e) {
            // All streams are in memory. The checked IOException declared by
            // OutputStream.write(byte[]) is rethrown as an AssertionError so callers need no
            // throws clause.
            throw new AssertionError(e);
        }
    }

    /**
     * The size written first counts the 8-byte header of size and type plus all parts, so a box
     * with a 12-byte body has size 20.
     */
    private static byte[] box(String type, byte[]... parts) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            body.write(part);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new DataOutputStream(out).writeInt(body.size() + 8);
        out.write(ascii(type));
        body.writeTo(out);
        return out.toByteArray();
    }

    private static byte[] ints(int... values) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        for (int value : values) {
            data.writeInt(value);
        }
        return out.toByteArray();
    }

    private static byte[] shorts(int... values) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        for (int value : values) {
            data.writeShort(value);
        }
        return out.toByteArray();
    }

    private static byte[] ascii(String text) {
        return text.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    }

    /**
     * Returns the start of the first match, or -1. The bound i + part.length <= data.length keeps
     * the inner loop inside data.
     */
    private static int indexOf(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
