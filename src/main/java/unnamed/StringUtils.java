package unnamed;

/** Kotlin's string functions that the merged kinds call by these names. */
public final class StringUtils {
    private StringUtils() {
    }

    /** The index of c in s from start, or -1; mask is Kotlin's mark of the defaults taken. */
    public static int indexOf(CharSequence s, char c, int start, int mask) {
        return s.toString().indexOf(c, start);
    }

    public static boolean contains(CharSequence s, char c) {
        return s.toString().indexOf(c) >= 0;
    }

    /** What follows the last delimiter in s, or missing when s holds none. */
    public static String substringAfterLast(String s, char delimiter, String missing) {
        int index = s.lastIndexOf(delimiter);
        return index == -1 ? missing : s.substring(index + 1);
    }

    /** Whether s holds only whitespace. */
    public static boolean isBlank(CharSequence s) {
        return s.toString().trim().isEmpty();
    }
}
