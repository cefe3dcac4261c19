package unnamed;

/**
 * The ThreadLocal is static, so each thread has its own slot, and a ThreadLooper for the calling
 * thread is made on its first call.
 */
public abstract class CurrentThreadHolder {
    public static final ThreadLocal threadLocal = new ThreadLocal();

    // Returns the instance bound to the calling thread, creating it on first use.
    public static Looper2 getInstance() {
        Looper2 instance;
        ThreadLocal locker = CurrentThreadHolder.threadLocal;
        instance = (Looper2) locker.get();
        if (instance == null) {
            instance = new ThreadLooper(Thread.currentThread());
            locker.set(instance);
        }
        return instance;
    }
}
