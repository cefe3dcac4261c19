package unnamed;

/**
 * Guava's AbstractFuture.AtomicHelper (kept to Guava's own package): the atomic writes a future
 * makes to its waiter stack, listener list and result.
 */
public abstract class AtomicBase {

    public abstract void putThread(FutureWaiter node, Thread thread);

    public abstract void putNext(FutureWaiter node, FutureWaiter next);

    public abstract boolean casWaiters(Owner owner, FutureWaiter expect, FutureWaiter update);

    public abstract boolean casListeners(Target target, FutureListener expect, FutureListener update);

    /**
     * Closes the waiter stack with FutureWaiter.EMPTY and returns the nodes that were on it.
     */
    public abstract FutureWaiter getAndUnsetWaiters(Target target);

    /**
     * Closes the listener list with FutureListener.EMPTY and returns the listeners that were on it.
     */
    public abstract FutureListener getAndUnsetListeners(Target target);

    public abstract boolean casResult(Owner owner, Object expect, Object update);
}
