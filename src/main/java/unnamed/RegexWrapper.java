package unnamed;

import java.util.regex.Pattern;

/**
 * A compiled regular expression, as kotlin.text.Regex holds it in its private nativePattern.
 */
public final class RegexWrapper {
    public final Pattern nativePattern;

    public RegexWrapper(String pattern) {
        this.nativePattern = Pattern.compile(pattern);
    }
}
