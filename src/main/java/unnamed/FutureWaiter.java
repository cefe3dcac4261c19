package unnamed;

/**
 * Guava's AbstractFuture.Waiter: a thread parked on a future, linked to the next one. EMPTY
 * marks a stack that takes no more waiters.
 */
public final class FutureWaiter {
    public static final FutureWaiter EMPTY = new FutureWaiter();

    public volatile Thread thread;
    public volatile FutureWaiter next;
}
