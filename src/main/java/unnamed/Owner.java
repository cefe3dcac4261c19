package unnamed;

/**
 * The future as AtomicBase's casWaiters and casResult change it: its waiter stack and its result.
 */
public final class Owner {
    public volatile FutureWaiter waiters;
    public volatile Object result;
}
