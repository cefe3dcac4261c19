/*
 * Stand-in for Gecko's shared memory, which no registry serves: a MemoryFile and the descriptor it
 * is shared through.
 */
package org.mozilla.gecko.mozglue;

import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.IOException;

public final class SharedMemory {
    public final int id;
    public final int size;
    public ParcelFileDescriptor h;
    public MemoryFile m;
    public boolean mapped;

    public SharedMemory(int id, int size) throws NoSuchMethodException, IOException {
        this.id = id;
        this.size = size;
        this.m = new MemoryFile(null, size);
        try {
            FileDescriptor fd = (FileDescriptor) MemoryFile.class.getDeclaredMethod("getFileDescriptor").invoke(this.m);
            this.h = ParcelFileDescriptor.dup(fd);
        } catch (ReflectiveOperationException e) {
            this.m.close();
            throw new NoSuchMethodException(e.toString());
        }
        this.mapped = true;
    }

    /** Unmaps the memory; the descriptor stays until closed. */
    public void a() {
        this.mapped = false;
    }
}
