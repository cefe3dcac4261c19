package unnamed;

/**
 * The future as AtomicBase's casListeners and getAndUnset calls change it: its listener list and the
 * head of its waiter stack.
 */
public final class Target {
    public volatile FutureListener listeners;
    public volatile FutureWaiter waiters;
}
