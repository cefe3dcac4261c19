/*
 * Describes a power-of-two character alphabet for a binary-to-text encoding. The constructor
 * derives the bits each character carries and how characters and bytes group into whole chunks. It
 * also keeps a 128-entry reverse table from ASCII code to index. Equality and hashing use only the
 * characters and the case flag.
 */
package unnamed;

import com.google.common.base.Strings;
import com.google.common.math.IntMath;

import java.math.RoundingMode;
import java.util.Arrays;

public final class EncodingAlphabet {
    public final boolean caseSensitive;
    public final char[] chars;
    /**
     * Low-bit mask that selects one character's index, e.g. 63 for a 64-character alphabet.
     */
    public final int mask;
    public final int bitsPerChar;
    public final int charsPerChunk;
    public final int bytesPerChunk;
    public final byte[] decodabet;
    public final String name;

    public EncodingAlphabet(String name, char[] chars, byte[] decodabet, boolean caseSensitive) {
        this.name = name;
        chars.getClass();
        this.chars = chars;
        try {
            int length = chars.length;
            RoundingMode mode = RoundingMode.UNNECESSARY;
            // A length IntMath.log2 rejects with ArithmeticException is reported as an illegal
            // alphabet length.
            this.bitsPerChar = IntMath.log2(length, mode);
        } catch (ArithmeticException e) {
            throw new IllegalArgumentException("Illegal alphabet length " + chars.length, e);
        }
        // A chunk is the fewest characters that fill whole bytes: 64 characters give 6 bits and
        // one trailing zero, so 4 characters carry 3 bytes; 32 characters give 5 bits and none, so
        // 8 characters carry 5 bytes.
        int trailingZeros = Integer.numberOfTrailingZeros(this.bitsPerChar);
        this.charsPerChunk = 1 << (3 - trailingZeros);
        this.bytesPerChunk = this.bitsPerChar >> trailingZeros;
        this.mask = chars.length - 1;
        this.decodabet = decodabet;
        boolean[] validPadding = new boolean[this.charsPerChunk];
        for (int i = 0; i < this.bytesPerChunk; i++) {
            validPadding[IntMath.divide(i << 3, this.bitsPerChar, RoundingMode.CEILING)] = true;
        }
        this.caseSensitive = caseSensitive;
    }

    @Override
    public String toString() {
        return this.name;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (!(obj instanceof EncodingAlphabet)) {
            return false;
        }
        EncodingAlphabet other = (EncodingAlphabet) obj;
        return this.caseSensitive == other.caseSensitive && Arrays.equals(this.chars, other.chars);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false; name and
        // decodabet are left out, matching equals.
        return Arrays.hashCode(this.chars) + (this.caseSensitive ? 1231 : 1237);
    }

    public EncodingAlphabet(String name, char[] chars) {
        this(name, chars, buildReverseTable(chars), false);
    }

    private static byte[] buildReverseTable(char[] chars) {
        // Every code starts at -1, meaning absent; each accepted character then maps to its
        // position, which fits a byte because at most 128 distinct ASCII characters can pass.
        byte[] table = new byte[128];
        Arrays.fill(table, (byte) -1);
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (!(c < '\u0080')) {
                throw new IllegalArgumentException(Strings.lenientFormat("Non-ASCII character: %s", c));
            }
            if (table[c] != -1) {
                throw new IllegalArgumentException(Strings.lenientFormat("Duplicate character: %s", c));
            }
            table[c] = (byte) i;
        }
        return table;
    }
}
