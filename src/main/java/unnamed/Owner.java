package unnamed;

/**
 * The future as AtomicBase's casTail and casResult change it: its waiter stack and its result.
 */
public final class Owner {
    public volatile Node2 tail;
    public volatile Object result;
}
