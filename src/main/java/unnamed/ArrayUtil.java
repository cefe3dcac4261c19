package unnamed;

/** Shared empty values. */
public final class ArrayUtil {
    public static final String EMPTY = "";
    /** The empty text. */
    public static final String DEFAULT_VALUE = "";

    private ArrayUtil() {
    }
}
