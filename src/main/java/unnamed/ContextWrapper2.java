package unnamed;

/** Holds the state a library part shares with its callbacks. */
public final class ContextWrapper2 {
    public final Object state;

    public ContextWrapper2(Object state) {
        this.state = state;
    }
}
