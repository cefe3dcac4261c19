/*
 * Stateless Callable whose call() returns null; one shared INSTANCE serves every caller.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class NullCallable implements Callable {
    public static final NullCallable INSTANCE = new NullCallable();

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return null;
    }
}
