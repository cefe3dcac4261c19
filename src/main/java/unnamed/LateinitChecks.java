package unnamed;

/** The failure of a lateinit property read before it was set. */
public final class LateinitChecks {
    private LateinitChecks() {
    }

    public static void throwUninitialized(String name) {
        throw new kotlin.UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized");
    }
}
