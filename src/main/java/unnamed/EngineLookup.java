package unnamed;

/** Finds the parts that a tab's engine offers. */
public final class EngineLookup {
    private EngineLookup() {
    }

    /** The engine's TV cursor, or null when its page view has none. */
    public static VirtualCursorController findCursorController(WebEngine engine) {
        return engine instanceof VirtualCursorController ? (VirtualCursorController) engine : null;
    }
}
