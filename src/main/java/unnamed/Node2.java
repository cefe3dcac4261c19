package unnamed;

/**
 * Guava's AbstractFuture.Waiter: a thread parked on a future, linked to the next one. EMPTY
 * marks a stack that takes no more waiters.
 */
public final class Node2 {
    public static final Node2 EMPTY = new Node2();

    public volatile Thread thread;
    public volatile Node2 next;
}
