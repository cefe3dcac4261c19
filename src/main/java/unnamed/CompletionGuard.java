package unnamed;

/** Held while a piece of work runs; await blocks until the work has released it. */
public final class CompletionGuard {
    public boolean released;

    public final synchronized void release() {
        this.released = true;
        notifyAll();
    }

    public final synchronized void await() throws InterruptedException {
        while (!this.released) {
            wait();
        }
    }
}
