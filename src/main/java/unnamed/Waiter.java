package unnamed;

/**
 * Guava's AbstractFuture.Listener: a listener linked to the next one. EMPTY marks a list that
 * takes no more listeners.
 */
public final class Waiter {
    public static final Waiter EMPTY = new Waiter(null);

    public final Waiter next;

    public Waiter(Waiter next) {
        this.next = next;
    }
}
