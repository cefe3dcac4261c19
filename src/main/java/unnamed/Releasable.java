package unnamed;

import java.io.Closeable;

/**
 * A resource that can be closed and reset; both do nothing unless a subclass says otherwise.
 */
public abstract class Releasable implements Closeable {

    @Override
    public void close() {
    }

    public void reset() {
    }
}
