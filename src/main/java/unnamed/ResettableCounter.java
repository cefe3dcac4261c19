package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class ResettableCounter extends Releasable {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Starting at -1 means the first reset sets the count to 1.
     */
    public final AtomicLong counter = new AtomicLong(-1L);

    @Override
    public final void reset() {
        // A negative count turns positive; a non-negative count becomes zero.
        this.counter.set(Math.max(-this.counter.get(), 0L));
    }

    static {
        new CounterInitializer((byte) 1);
    }
}
