package unnamed;

import java.util.concurrent.locks.LockSupport;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.EventLoop;

public final class ParkingContinuation extends AbstractCoroutine {
    public final Thread waiter;
    public final EventLoop cont;

    public ParkingContinuation(CoroutineContext parentContext, Thread thread, EventLoop eventLoop) {
        super(parentContext, true, true);
        this.waiter = thread;
        this.cont = eventLoop;
    }

    @Override
    protected final void afterCompletion(Object obj) {
        Thread currentThread = Thread.currentThread();
        Thread thread = this.waiter;
        // Completing on the waiting thread itself means that thread is not parked, so unpark is
        // only needed when called from another thread.
        if (!StringEquals.areEqual(currentThread, thread)) {
            LockSupport.unpark(thread);
        }
    }
}
