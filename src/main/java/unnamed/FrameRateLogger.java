package unnamed;

/**
 * Counts the frames a renderer received since its last report; TaskRunnable kind 10 reports them.
 */
public final class FrameRateLogger {
    public final String name;
    public final Object lock = new Object();
    public final Object handlerLock = new Object();
    public long lastTime = System.nanoTime();
    /** Long.MAX_VALUE until the first frame. */
    public long firstTime = Long.MAX_VALUE;
    public int frames;

    public FrameRateLogger(String name) {
        this.name = name;
    }

    public final void onFrame() {
        synchronized (this.lock) {
            if (this.firstTime == Long.MAX_VALUE) {
                this.firstTime = System.nanoTime();
            }
            this.frames++;
        }
    }
}
