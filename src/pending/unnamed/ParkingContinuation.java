package unnamed;

import java.util.concurrent.locks.LockSupport;

public final class ParkingContinuation extends BaseCoroutine {
    public final Thread waiter;
    public final EventLoop cont;

    public ParkingContinuation(CoroutineScopeContext parentContext, Thread thread, EventLoop eventLoop) {
        super(parentContext, true);
        this.waiter = thread;
        this.cont = eventLoop;
    }

    @Override
    public final void wakeWaiter(Object obj) {
        Thread currentThread = Thread.currentThread();
        Thread thread = this.waiter;
        // Completing on the waiting thread itself means that thread is not parked, so unpark is
        // only needed when called from another thread.
        if (!StringEquals.areEqual(currentThread, thread)) {
            LockSupport.unpark(thread);
        }
    }
}
