package unnamed;

/** Reads numbers from byte arrays. */
public final class ByteReads {
    private ByteReads() {
    }

    /** The big-endian int of the four bytes from position. */
    public static int intAt(int position, byte[] data) {
        return (data[position] & 0xFF) << 24 | (data[position + 1] & 0xFF) << 16 | (data[position + 2] & 0xFF) << 8
                | (data[position + 3] & 0xFF);
    }
}
