package unnamed;

/**
 * Each compare-and-set runs under the monitor of the object whose field it changes, so it is
 * atomic only against other updates on that same monitor.
 */
public final class AtomicFieldUpdater extends AtomicBase {
    @Override
    public final void putThread(Node2 node2, Thread thread) {
        node2.thread = thread;
    }

    @Override
    public final void putNext(Node2 node2, Node2 node22) {
        node2.next = node22;
    }

    @Override
    public final boolean casTail(Owner owner, Node2 expect, Node2 update) {
        Owner owner2 = owner;
        synchronized(owner2) {
            if (owner.tail == expect) {
                owner.tail = update;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean casWaiters(Target target, Waiter expect, Waiter update) {
        Target target2 = target;
        synchronized(target2) {
            if (target2.waiter == expect) {
                target2.waiter = update;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Node2 getAndUnsetHead(Target target) {
        Target target2 = target;
        // Swaps the head for the EMPTY sentinel and returns the previous head; if the head is
        // already EMPTY, nothing is written.
        Node2 node = Node2.EMPTY;
        synchronized(target2) {
            Node2 node2 = target.head;
            if (node2 != node) {
                target.head = node;
            }
            return node2;
        }
    }

    @Override
    public final Waiter getAndUnsetWaiter(Target target) {
        Target target2 = target;
        Waiter waiter = Waiter.EMPTY;
        synchronized(target2) {
            Waiter waiter2 = target.waiter;
            if (waiter2 != waiter) {
                target2.waiter = waiter;
            }
            return waiter2;
        }
    }

    @Override
    public final boolean casResult(Owner owner, Object expect, Object update) {
        Owner owner2 = owner;
        synchronized(owner2) {
            if (owner.result == expect) {
                owner.result = update;
            } else {
                return false;
            }
        }
        return true;
    }
}
