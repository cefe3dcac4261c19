/* Stand-in for Gecko's sample buffer, which no registry serves: shared memory of a capacity. */
package org.mozilla.gecko.media;

import org.mozilla.gecko.mozglue.SharedMemory;

public final class SampleBuffer {
    public SharedMemory sharedMemory;

    /** The capacity in bytes, 0 once the memory is released. */
    public int capacity() {
        return this.sharedMemory == null ? 0 : this.sharedMemory.size;
    }
}
