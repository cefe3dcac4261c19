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
    public static String indent(String str) {
        StringBuilder append = new StringBuilder();
        append.append("");
        // A newline goes before every line after the first, so there is no trailing newline;
        // "a\n\nb" becomes "    a\n    \n    b".
        Iterator<String> iterator = StringsKt.lineSequence(str).iterator();
        int i = 0;
        while (iterator.hasNext()) {
            String item = iterator.next();
            int i2 = i + 1;
            if (StringsKt.isBlank(item)) {
                // Whitespace-only lines of length four or more are kept as they are, not indented.
                if (item.length() < 4) {
                    item = "    ";
                }
            } else {
                item = "    ".concat(item);
            }
            if (i2 > 1) {
                append.append("\n");
            }
            StringsKt.appendElement(append, item, null);
            i = i2;
        }
        append.append("");
        return append.toString();
    }

    /**
     * Removes leading whitespace followed by '|' from every line; a blank first or last line is dropped.
     */
    public static String withMarginPrefix(String src) {
        if (StringsKt.isBlank("|")) {
            throw new IllegalArgumentException("marginPrefix must be non-blank string.");
        }

        List<String> lines = StringsKt.lines(src);
        int capacity = src.length();
        int indexOf = lines.size() - 1;

        ArrayList<String> out = new ArrayList<>();
        int i = 0;
        for (String s : lines) {
            int i2 = i + 1;
            // The counter turns negative only after int overflow.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // The first and last lines are dropped only when blank; blank lines in between are
            // kept.
            if ((i != 0 && i != indexOf) || !StringsKt.isBlank(s)) {
                int length = s.length();
                int i3 = 0;
                while (true) {
                    if (i3 >= length) {
                        i3 = -1;
                        break;
                    }
                    if (!CharsKt.isWhitespace(s.charAt(i3))) {
                        break;
                    }
                    i3++;
                }
                // Lines with no '|' after their leading whitespace, and whitespace-only lines,
                // pass through unchanged.
                String str = (i3 != -1 && s.startsWith("|", i3)) ? s.substring(i3 + "|".length()) : null;
                if (str != null) {
                    s = str;
                }
            } else {
                s = null;
            }
            if (s != null) {
                out.add(s);
            }
            i = i2;
        }
        StringBuilder sb = new StringBuilder(capacity);
        CollectionsKt.joinTo(out, sb, "\n", "", "", -1, "...", null);
        String res = sb.toString();
        return res;
    }
}
