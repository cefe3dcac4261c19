package unnamed;

import java.util.List;

/**
 * Kotlin's collection helpers, under the names the code calls.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The first index of element in list, or -1. */
    public static int indexOf(Object element, List list) {
        return list.indexOf(element);
    }
}
