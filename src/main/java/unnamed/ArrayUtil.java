package unnamed;

/**
 * Shared constant values.
 */
public final class ArrayUtil {
    /** The empty text. */
    public static final String DEFAULT_VALUE = "";

    private ArrayUtil() {
    }
}
