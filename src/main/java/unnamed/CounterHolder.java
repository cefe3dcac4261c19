package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A count that tasks on several threads raise.
 */
public final class CounterHolder {
    public final AtomicInteger counter = new AtomicInteger();
}
