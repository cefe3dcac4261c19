package unnamed;

/** Shared empty values. */
public final class ArrayUtil {
    public static final String EMPTY = "";

    private ArrayUtil() {
    }
}
