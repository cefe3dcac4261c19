package unnamed;

import java.io.Closeable;

/** Something whose settings can be taken at one moment, as a snapshot to close after use. */
public interface Snapshotable {
    Closeable snapshot();
}
