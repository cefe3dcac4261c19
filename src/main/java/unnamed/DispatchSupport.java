package unnamed;

/** Counts the fragment lifecycle callbacks reached by a dispatch. */
public final class DispatchSupport {
    public static int dispatched;

    private DispatchSupport() {
    }

    public static synchronized void onCallback() {
        dispatched++;
    }
}
