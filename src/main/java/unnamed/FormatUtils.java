package unnamed;

import java.util.Formattable;
import java.util.Locale;

/**
 * The parts of flogger's message formatting that its package keeps to itself.
 */
public final class FormatUtils {
    /** Numbers are formatted the same in every locale. */
    public static final Locale LOCALE = Locale.ROOT;

    private FormatUtils() {
    }

    public static String formatFailure(Formattable value, String error) {
        return "{" + value.getClass().getName() + "@" + System.identityHashCode(value) + ": " + error + "}";
    }

    public static void appendHex(StringBuilder out, long value, boolean upperCase) {
        String hex = Long.toHexString(value);
        out.append(upperCase ? hex.toUpperCase(LOCALE) : hex);
    }
}
