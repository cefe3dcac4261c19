/*
 * Two text helpers that work line by line: one prefixes four spaces and the other strips a fixed
 * '|' margin, and both join their output lines with \n.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

/**
 * String helpers for indenting lines and stripping margin prefixes.
 */
public abstract class StringIndent {
    /**
     * Indents each line of the string by four spaces.
     * Blank lines shorter than four characters are replaced with four spaces.
     */
    public static String prependIndent(String str) {
        StringBuilder builder = new StringBuilder();
        builder.append("");
        Iterator<String> iterator = StringsKt.lineSequence(str).iterator();
        int count = 0;
        while (iterator.hasNext()) {
            String item = iterator.next();
            int nextCount = count + 1;
            // Blank lines get no prefix, and a blank line of four or more characters is kept as it
            // is; for example, "a\n\n  b" gives "    a\n    \n      b".
            if (StringsKt.isBlank(item)) {
                if (item.length() < 4) {
                    item = "    ";
                }
            } else {
                item = "    ".concat(item);
            }
            // The separator goes before every line except the first, so an empty input, read as
            // one empty line, yields four spaces.
            if (nextCount > 1) {
                builder.append("\n");
            }
            StringsKt.appendElement(builder, item, null);
            count = nextCount;
        }
        builder.append("");
        return builder.toString();
    }

    /**
     * Removes leading whitespace followed by '|' from every line; a blank first or last line is dropped.
     */
    public static String trimMargin(String src) {
        // The prefix is the constant "|", so this check never throws.
        if (StringsKt.isBlank("|")) {
            throw new IllegalArgumentException("marginPrefix must be non-blank string.");
        }

        List<String> lines = StringsKt.lines(src);
        int capacity = src.length();
        int lastIndex = lines.size() - 1;

        ArrayList<String> out = new ArrayList<>();
        int index = 0;
        for (String line : lines) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // A line whose first non-whitespace character is not '|', including a blank line in
            // the middle, is kept unchanged with its leading whitespace; for example, "  |a\n b"
            // gives "a\n b".
            if ((index != 0 && index != lastIndex) || !StringsKt.isBlank(line)) {
                int length = line.length();
                int firstNonWhitespace = 0;
                while (true) {
                    if (firstNonWhitespace >= length) {
                        firstNonWhitespace = -1;
                        break;
                    }
                    if (!CharsKt.isWhitespace(line.charAt(firstNonWhitespace))) {
                        break;
                    }
                    firstNonWhitespace++;
                }
                String stripped = (firstNonWhitespace != -1 && line.startsWith("|", firstNonWhitespace)) ? line.substring(firstNonWhitespace + "|".length()) : null;
                if (stripped != null) {
                    line = stripped;
                }
            } else {
                line = null;
            }
            if (line != null) {
                out.add(line);
            }
            index = nextIndex;
        }
        // The input length suffices as the starting capacity because stripping only shortens
        // lines; a limit of -1 joins every line without truncation.
        StringBuilder sb = new StringBuilder(capacity);
        CollectionsKt.joinTo(out, sb, "\n", "", "", -1, "...", null);
        return sb.toString();
    }
}
