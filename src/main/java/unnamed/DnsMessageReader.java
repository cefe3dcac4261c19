/*
 * Moves one cursor, position, through a byte buffer. It reads DNS-style binary data (bytes,
 * big-endian 16-bit values, length-prefixed names) and newline-terminated text, and it appends
 * bytes, growing the buffer as needed. Every read starts at position and leaves it just past what
 * it consumed, so calls must follow the order in which the data was laid out. Short or bad input
 * is logged and answered with 0, null or an unmoved cursor rather than an exception, so callers
 * have to check the results themselves.
 */
package unnamed;

import android.util.Log;

import java.util.Arrays;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class DnsMessageReader {

    /**
     * Replaced by a larger copy when writeByte fills it, so a reference kept to the old array no
     * longer sees new writes.
     */
    public byte[] buffer;
    public int position;

    public DnsMessageReader(int capacity) {
        this.buffer = new byte[capacity];
    }

    public final void skipBytes(int skip) {
        // Rejects a negative skip or one past the end and leaves position as it was; landing
        // exactly on the end is allowed. Example: with length 10 and position 8, a skip of 3 gives
        // 11 > 10, so nothing moves.
        if (skip < 0 || this.position + skip > this.buffer.length) {
            Log.w("DnsMessageReader", "Truncated DNS message");
            return;
        }
        this.position += skip;
    }

    // Reads a count line, then that many lines, recording where each line starts and ends.
    public final RuleTable readRuleTable() {
        byte[] data = this.buffer;
        String line = readLine();
        Integer count = line != null ? StringsKt.toIntOrNull(line, 10) : null;
        if (count == null) {
            Log.w("DnsMessageReader", "no rule count");
            return null;
        } else {
            int ruleCount = count.intValue();
            if (ruleCount < 0) {
                Log.w("DnsMessageReader", "no rule count");
                return null;
            }
            // Each line consumes at least one byte, so a count larger than the bytes left can
            // never be met and is refused before the offset arrays are allocated.
            if (ruleCount > data.length - this.position) {
                Log.w("DnsMessageReader", "truncated");
                return null;
            }
            int[] lineStarts = new int[ruleCount];
            int[] lineEnds = new int[ruleCount];
            for (int i = 0; i < ruleCount; i++) {
                int pos = this.position;
                Integer newline = null;
                // A line may end at the buffer end with no newline; position then goes one past
                // the length, so any further line in this table reports truncation.
                if (pos < data.length) {
                    while (pos < data.length && data[pos] != '\n') {
                        pos++;
                    }
                    newline = Integer.valueOf(pos);
                }
                if (newline == null) {
                    Log.w("DnsMessageReader", "truncated");
                    return null;
                }
                int lineEnd = newline.intValue();
                lineStarts[i] = this.position;
                // The end offset leaves out a trailing carriage return; the lineEnd > start test
                // stops an empty line from looking at the byte before it.
                int end = (lineEnd <= lineStarts[i] || data[lineEnd + -1] != '\r') ? lineEnd : lineEnd - 1;
                lineEnds[i] = end;
                this.position = lineEnd + 1;
            }
            // The table receives the same array, together with offsets that index into it.
            return new RuleTable(data, lineStarts, lineEnds);
        }
    }

    public final String readLine() {
        byte[] data = this.buffer;
        Integer newline = null;
        // Returns null once position reaches the end. Example: bytes a b CR LF c d read from 0
        // give "ab" and position 4, then "cd" (no newline) and position 7, then null.
        if (this.position < data.length) {
            int idx;
            for (idx = this.position; idx < data.length && data[idx] != '\n'; idx++) {
            }
            newline = Integer.valueOf(idx);
        }
        if (newline != null) {
            int lineEnd = newline.intValue();
            int start = this.position;
            int end = (lineEnd <= start || data[lineEnd + -1] != '\r') ? lineEnd : lineEnd - 1;
            String line = new String(data, start, end - start, Charsets.UTF_8);
            this.position = lineEnd + 1;
            return line;
        }
        return null;
    }
    
    public final void skipName() {
        while (true) {
            // readU8 returns 0 on truncation, which also ends the loop.
            int len = readU8();
            if (len == 0) return;
            // Top two bits set mark a two-byte compression pointer; its second byte is skipped and
            // the name ends there.
            if ((len & 0xC0) == 0xC0) {
                skipBytes(1);
                return;
            }
            // Top bits 01 or 10 are not valid length bytes, so the name is abandoned with position
            // just after that byte.
            if ((len & 0xC0) != 0) {
                Log.w("DnsMessageReader", "Bad label in DNS message");
                return;
            }
            skipBytes(len);
        }
    }

    public final int readU16() {
        // Big-endian: Java evaluates the left read first, so bytes 0x01 0x02 give 258; a missing
        // byte reads as 0.
        return (readU8() << 8) | readU8();
    }

    public final int readU8() {
        if (this.position >= this.buffer.length) {
            Log.w("DnsMessageReader", "Truncated DNS message");
            return 0;
        }
        int pos = this.position;
        this.position = pos + 1;
        // Masking turns signed bytes into 0 to 255, so a stored -1 returns 255.
        return this.buffer[pos] & 0xFF;
    }

    public final void writeByte(byte b) {
        int i = this.position;
        byte[] data = this.buffer;
        // Doubles the capacity when the buffer is full, for example from 4 to 8, keeping the
        // earlier bytes.
        if (i == data.length) {
            data = Arrays.copyOf(data, i << 1);
            this.buffer = data;
        }
        int cur = this.position;
        this.position = cur + 1;
        buffer[cur] = b;
    }

    public DnsMessageReader(byte[] data) {
        // Wraps the given array itself, and reading starts from position 0.
        this.buffer = data;
    }
}
