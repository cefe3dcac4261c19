package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Lines of a byte buffer, sorted by their bytes, each given by where it starts and ends.
 */
public final class RuleTable {
    public final byte[] data;
    public final int[] starts;
    public final int[] ends;

    public RuleTable(byte[] data, int[] starts, int[] ends) {
        this.data = data;
        this.starts = starts;
        this.ends = ends;
    }

    /** True when one line holds exactly text; a binary search, so the lines must be in order. */
    public final boolean contains(String text) {
        byte[] key = text.getBytes(StandardCharsets.UTF_8);
        int low = 0;
        int high = this.starts.length - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int order = compareLine(mid, key);
            if (order == 0) {
                return true;
            }
            if (order < 0) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return false;
    }

    // Compares line i with key byte by byte, unsigned; a shorter prefix comes first.
    private int compareLine(int i, byte[] key) {
        int start = this.starts[i];
        int length = this.ends[i] - start;
        int n = Math.min(length, key.length);
        for (int k = 0; k < n; k++) {
            int diff = (this.data[start + k] & 0xFF) - (key[k] & 0xFF);
            if (diff != 0) {
                return diff;
            }
        }
        return length - key.length;
    }
}
