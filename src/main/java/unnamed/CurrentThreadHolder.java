package unnamed;

import kotlinx.coroutines.BlockingEventLoop;
import kotlinx.coroutines.EventLoop;

/**
 * The ThreadLocal is static, so each thread has its own slot, and a BlockingEventLoop for the calling
 * thread is made on its first call.
 */
public abstract class CurrentThreadHolder {
    public static final ThreadLocal threadLocal = new ThreadLocal();

    // Returns the instance bound to the calling thread, creating it on first use.
    public static EventLoop getInstance() {
        EventLoop instance;
        ThreadLocal threadLocal = CurrentThreadHolder.threadLocal;
        instance = (EventLoop) threadLocal.get();
        if (instance == null) {
            instance = new BlockingEventLoop(Thread.currentThread());
            threadLocal.set(instance);
        }
        return instance;
    }
}
