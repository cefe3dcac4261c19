/*
 * Decides whether typed text is a search query or an address, using the trimmed text and a fixed
 * order of checks; the first check that decides ends it.
 */
package unnamed;

import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

public abstract class UrlUtils {
    /**
     * Matches a letter or digit followed by a dot anywhere in the text, so "example.com" matches
     * and so does "v1.2".
     */
    public static final RegexWrapper domainPattern = new RegexWrapper("[\\p{L}\\p{N}]\\.");

    public static boolean isSearchQuery(String input) {
        String text = StringsKt.trim((CharSequence) input).toString();
        // Text that is empty, longer than 100 characters, or a single character that is not
        // ideographic is not a query: "a" gives false, while a single CJK ideograph goes on to the
        // later checks.
        if (text.length() == 0 || text.length() > 100 || (text.length() < 2 && !Character.isIdeographic(text.codePointAt(0)))) {
            return false;
        }
        if (StringsKt.contains(text, "://", false)) {
            return false;
        }
        // Any whitespace makes it a query even when it also holds a colon, a slash or a dotted
        // name, as in "what is example.com".
        for (int i = 0; i < text.length(); i++) {
            if (CharsKt.isWhitespace(text.charAt(i))) {
                return true;
            }
        }
        // Without whitespace, a colon, a slash, a dotted name or "localhost" in any case means an
        // address. Example: "cats" is a query, "example.com" is not.
        if (StringsKt.contains(text, ':', false) || StringsKt.contains(text, '/', false) || domainPattern.nativePattern.matcher(text).find() || text.equalsIgnoreCase("localhost")) {
            return false;
        }
        return true;
    }
}
