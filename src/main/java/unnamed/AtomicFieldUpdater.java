/*
 * Gives compare-and-set and get-and-clear operations on the waiters, listeners and result fields
 * of a future-like object. Each check and write runs inside a synchronized block on the object
 * that holds the field. The cas methods compare by reference with ==, write only on a match and
 * return whether they wrote. The get-and-unset methods swap in the EMPTY sentinel and hand back
 * the old list, so the caller can walk it after the lock is released. putThread and putNext write
 * the waiter node's fields directly, without a lock.
 */
package unnamed;

public final class AtomicFieldUpdater extends AtomicBase {
    @Override
    public final void putThread(FutureWaiter waiter, Thread thread) {
        waiter.thread = thread;
    }

    @Override
    public final void putNext(FutureWaiter waiter, FutureWaiter next) {
        waiter.next = next;
    }

    @Override
    public final boolean casWaiters(Owner owner, FutureWaiter expect, FutureWaiter update) {
        synchronized(owner) {
            if (owner.waiters == expect) {
                owner.waiters = update;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean casListeners(Target target, FutureListener expect, FutureListener update) {
        synchronized(target) {
            if (target.listeners == expect) {
                target.listeners = update;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final FutureWaiter getAndUnsetWaiters(Target target) {
        FutureWaiter empty = FutureWaiter.EMPTY;
        synchronized(target) {
            FutureWaiter previous = target.waiters;
            // When the list is already EMPTY the write is skipped and EMPTY is returned, which
            // tells the caller nothing was pending.
            if (previous != empty) {
                target.waiters = empty;
            }
            return previous;
        }
    }

    @Override
    public final FutureListener getAndUnsetListeners(Target target) {
        FutureListener empty = FutureListener.EMPTY;
        synchronized(target) {
            FutureListener previous = target.listeners;
            if (previous != empty) {
                target.listeners = empty;
            }
            return previous;
        }
    }

    @Override
    public final boolean casResult(Owner owner, Object expect, Object update) {
        synchronized(owner) {
            if (owner.result == expect) {
                owner.result = update;
            } else {
                return false;
            }
        }
        return true;
    }
}
