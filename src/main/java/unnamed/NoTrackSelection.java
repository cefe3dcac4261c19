package unnamed;

/** Leaves the choice of track to the player (the "Auto" quality). */
public final class NoTrackSelection {
    public static final NoTrackSelection INSTANCE = new NoTrackSelection();

    private NoTrackSelection() {
    }
}
