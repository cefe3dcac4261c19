package unnamed;

/**
 * Guava's AbstractFuture.AtomicHelper (kept to Guava's own package): the atomic writes a future
 * makes to its waiter stack, listener list and result.
 */
public abstract class AtomicBase {

    public abstract void putThread(Node2 node, Thread thread);

    public abstract void putNext(Node2 node, Node2 next);

    public abstract boolean casTail(Owner owner, Node2 expect, Node2 update);

    public abstract boolean casWaiters(Target target, Waiter expect, Waiter update);

    /**
     * Closes the waiter stack with Node2.EMPTY and returns the nodes that were on it.
     */
    public abstract Node2 getAndUnsetHead(Target target);

    /**
     * Closes the listener list with Waiter.EMPTY and returns the listeners that were on it.
     */
    public abstract Waiter getAndUnsetWaiter(Target target);

    public abstract boolean casResult(Owner owner, Object expect, Object update);
}
