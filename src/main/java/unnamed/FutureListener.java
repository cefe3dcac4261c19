package unnamed;

/**
 * Guava's AbstractFuture.Listener: a listener linked to the next one. EMPTY marks a list that
 * takes no more listeners.
 */
public final class FutureListener {
    public static final FutureListener EMPTY = new FutureListener(null);

    public final FutureListener next;

    public FutureListener(FutureListener next) {
        this.next = next;
    }
}
