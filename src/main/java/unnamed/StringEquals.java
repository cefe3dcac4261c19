package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's equality and lateinit checks, under the names the code calls them by.
 */
public final class StringEquals {
    private StringEquals() {
    }

    /** True when both are null or a equals b. */
    public static boolean areEqual(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }

    /** Throws UninitializedPropertyAccessException naming the lateinit property. */
    public static void throwUninitializedProperty(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    /** True when both are null or a equals b. */
    public static boolean same(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }
}
