/*
 * Coroutine that keeps a reference to a blocked thread and its event loop. When the coroutine
 * completes, it wakes that thread so the thread can read the result.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.EventLoop;

public final class ParkingContinuation extends AbstractCoroutine {
    public final Thread blockedThread;
    public final EventLoop eventLoop;

    public ParkingContinuation(CoroutineContext parentContext, Thread thread, EventLoop eventLoop) {
        super(parentContext, true, true);
        this.blockedThread = thread;
        this.eventLoop = eventLoop;
    }

    @Override
    protected final void afterCompletion(Object state) {
        Thread currentThread = Thread.currentThread();
        Thread thread = this.blockedThread;
        // Unparks only when another thread completes the coroutine. If the blocked thread finishes
        // it itself, that thread is running and not parked, so there is nothing to wake.
        if (!Intrinsics.areEqual(currentThread, thread)) {
            LockSupport.unpark(thread);
        }
    }
}
