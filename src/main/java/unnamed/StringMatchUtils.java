package unnamed;

/** Kotlin's string matching as the merged kinds call it. */
public final class StringMatchUtils {
    private StringMatchUtils() {
    }

    public static boolean endsWith(String s, String suffix, boolean ignoreCase) {
        return ignoreCase ? s.regionMatches(true, s.length() - suffix.length(), suffix, 0, suffix.length()) : s.endsWith(suffix);
    }
}
