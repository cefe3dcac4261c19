/*
 * Stand-in for Gecko's shared memory, which no registry serves: size bytes in a file that lives
 * while the descriptor it is shared through is open. No MemoryFile (backedFile stays null): the host's one
 * reaches JDK internals.
 */
package org.mozilla.gecko.mozglue;

import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class SharedMemory {
    public final int id;
    public final int size;
    public ParcelFileDescriptor descriptor;
    public MemoryFile backedFile;
    public boolean mapped;

    /** Throws NoSuchMethodException where the platform cannot share memory; this stand-in always can. */
    public SharedMemory(int id, int size) throws NoSuchMethodException, IOException {
        this.id = id;
        this.size = size;
        File file = File.createTempFile("shm" + id + "_", null);
        try (RandomAccessFile memory = new RandomAccessFile(file, "rw")) {
            memory.setLength(size);
        }
        this.descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
        // The descriptor keeps the memory; no name is left behind.
        file.delete();
        this.mapped = true;
    }

    /** Unmaps the memory; the descriptor stays until closed. */
    public void unmap() {
        this.mapped = false;
    }
}
