package unnamed;

/**
 * The future as AtomicBase's listener and head updates change it: its listener list and the
 * head of its waiter stack.
 */
public final class Target {
    public volatile Waiter waiter;
    public volatile Node2 head;
}
