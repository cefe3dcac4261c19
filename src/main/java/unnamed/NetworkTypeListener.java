package unnamed;

/**
 * Hears network type changes for a bandwidth estimate (snapshot).
 */
public final class NetworkTypeListener {
    public final StateSnapshot snapshot;

    public NetworkTypeListener(StateSnapshot snapshot) {
        this.snapshot = snapshot;
    }
}
