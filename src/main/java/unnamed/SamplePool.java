/*
 * Serves two jobs, chosen by the constructor. Kind 1 is a synchronized pool of GeckoView Sample
 * objects, each linked by bufferId to a SampleBuffer backed by SharedMemory. Its obtain method
 * reuses a pooled sample with enough capacity or allocates one, recycle returns a sample, and
 * release and releaseAll unmap and close the memory. Kind 0 reassembles Ogg packets: readInto
 * walks page headers and lacing values through OggPageReader and appends segment bytes to a
 * ParsableByteArray until a packet ends. In kind 0 the pool fields hold reader state instead.
 */
package unnamed;

import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.util.SparseArray;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorInput;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.mozilla.gecko.media.Sample;
import org.mozilla.gecko.media.SampleBuffer;
import org.mozilla.gecko.mozglue.SharedMemory;

public final class SamplePool {

    // 1 for a pool of shared memory samples, 0 for reading Ogg packets
    public final byte kind;

    /**
     * Kind 1: ArrayList of free samples. Kind 0: the OggPageReader.
     */
    public final Object items;
    /**
     * Kind 1: id for the next new buffer. Kind 0: segments consumed by the last readLacingLength
     * call.
     */
    public int nextSampleId;
    /**
     * Kind 1: SparseArray from buffer id to SampleBuffer. Kind 0: the packet bytes.
     */
    public final Object buffers;
    /**
     * Kind 1: samples carry no shared buffer. Kind 0: the current packet is complete.
     */
    public boolean bufferless;
    /**
     * Kind 1: minimum capacity, which only grows. Kind 0: segment index within the page, or -1
     * when a page header must be read next.
     */
    public int bufferSize;

    public final synchronized void setBufferSize(int size) {
        Iterator iterator;

        if (this.bufferless) {
            throw new IllegalStateException(
                    "Setting buffer size of a bufferless pool is not allowed");
        }
        // Only growth has an effect; pooled samples whose buffer is missing or now too small are
        // removed and released.
        if (size > this.bufferSize) {
            this.bufferSize = size;
            iterator = ((ArrayList) this.items).iterator();
            while (iterator.hasNext()) {
                Sample next = (Sample) iterator.next();
                SampleBuffer buffer = (SampleBuffer) ((SparseArray) this.buffers)
                        .get(next.bufferId);
                if (buffer == null || buffer.capacity() < this.bufferSize) {
                    iterator.remove();
                    release(next);
                }
            }
        }
    }

    public final synchronized Sample obtain(int min) {
        Sample sample;
        Sample next;
        SampleBuffer buffer;

        if (this.bufferless) {
            if (!((ArrayList) this.items).isEmpty()) {
                sample = (Sample) ((ArrayList) this.items).remove(0);
            } else {
                sample = Sample.obtain();
            }
            return sample;
        } else {
            Iterator iterator = ((ArrayList) this.items).iterator();
            while (iterator.hasNext()) {
                next = (Sample) iterator.next();
                buffer = (SampleBuffer) ((SparseArray) this.buffers).get(next.bufferId);
                // Scans in pool order, removing unsuitable samples on the way and releasing only
                // those that have a buffer. Example: capacities 2048 then 8192 with min 4096 drop
                // the first and return the second; if none fits, a new buffer is allocated.
                if (buffer == null || buffer.capacity() < min) {
                    iterator.remove();
                    if (buffer != null) {
                        release(next);
                    }
                } else {
                    iterator.remove();
                    return next;
                }
            }
            return allocate(min);
        }
    }

    @Override
    public final void finalize() throws Throwable {
        switch (this.kind) {
            case 1:
                releaseAll();
                break;
            default:
                super.finalize();
                break;
        }
    }

    public final boolean readInto(ExtractorInput input) throws IOException {
        boolean hasInput;
        OggPageReader oggPageReader = (OggPageReader) this.items;
        ParsableByteArray packet = (ParsableByteArray) this.buffers;
        if (input != null) {
            hasInput = true;
        } else {
            hasInput = false;
        }
        Assertions.checkArgument(hasInput);
        // Clears a packet completed by the previous call, so the array holds only the packet being
        // read now.
        if (this.bufferless) {
            this.bufferless = false;
            packet.reset(0);
        }
        while (!this.bufferless) {
            // A page header is read, then skipped along with any segments that continue a packet
            // this reader holds no bytes of.
            if (this.bufferSize < 0) {
                if (oggPageReader.skipToPageHeader(input, -1L)
                        && oggPageReader.readPageHeader(input, true)) {
                    int segmentStart;
                    int bytesToSkip = oggPageReader.headerSize;
                    if ((oggPageReader.headerType & 1) != 1 || packet.limit() != 0) {
                        segmentStart = 0;
                    } else {
                        // skip the rest of a packet continued from an earlier page
                        bytesToSkip += readLacingLength(0);
                        segmentStart = this.nextSampleId;
                    }
                    try {
                        // On end of input bufferSize stays -1, so the next call searches for a
                        // page again.
                        input.skipFully(bytesToSkip, false);
                        this.bufferSize = segmentStart;
                    } catch (EOFException e) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            int packetSize = readLacingLength(this.bufferSize);
            int segmentIndex = this.bufferSize + this.nextSampleId;
            if (packetSize > 0) {
                packet.ensureCapacity(packet.limit() + packetSize);
                try {
                    input.readFully(packet.getData(), packet.limit(), packetSize, false);
                    packet.setLimit(packet.limit() + packetSize);
                    // A final lacing value of 255 means the packet goes on, so the loop continues.
                    // Example: sizes 255, 255, 10 give 520 bytes and end the packet.
                    this.bufferless = oggPageReader.segmentSizes[segmentIndex - 1] != 255;
                } catch (EOFException e) {
                    return false;
                }
            }
            // Reaching segmentCount ends the page and forces a header read on the next pass.
            this.bufferSize = segmentIndex == oggPageReader.segmentCount ? -1 : segmentIndex;
        }
        return true;
    }

    // Sums segment sizes from startOffset until a segment shorter than 255 bytes ends the packet;
    // nextSampleId holds the number of segments read.
    public final int readLacingLength(int startOffset) {
        int payloadLength = 0;
        this.nextSampleId = 0;
        int segmentSize = 0;
        while (true) {
            int segmentIndex = startOffset + this.nextSampleId;
            OggPageReader pageReader = (OggPageReader) this.items;
            if (segmentIndex >= pageReader.segmentCount) {
                break;
            }
            this.nextSampleId++;
            segmentSize = pageReader.segmentSizes[segmentIndex];
            payloadLength += segmentSize;
            if (segmentSize != 255) {
                break;
            }
        }
        return payloadLength;
    }

    public final synchronized void recycle(Sample sample) {
        SampleBuffer buffer;

        // In a pool with buffers, a sample whose buffer is below the current size is released
        // instead of pooled.
        if (!this.bufferless) {
            buffer = (SampleBuffer) ((SparseArray) this.buffers).get(sample.bufferId);
            if (buffer.capacity() < this.bufferSize) {
                release(sample);
                return;
            }
        }
        ((ArrayList) this.items).add(sample);
    }

    public final synchronized void releaseAll() {
        Iterator<Sample> iterator = ((ArrayList<Sample>) this.items).iterator();
        while (iterator.hasNext()) {
            release(iterator.next());
        }
        ((ArrayList) this.items).clear();
        // Every buffer in the map is freed, including those of samples still handed out, and then
        // the map is emptied.
        for (int i = 0; i < ((SparseArray) this.buffers).size(); i++) {
            SampleBuffer buffer = (SampleBuffer) ((SparseArray) this.buffers).valueAt(i);
            SharedMemory memory = buffer.sharedMemory;
            if (memory != null) {
                if (memory.descriptor != null) {
                    memory.unmap();
                    ParcelFileDescriptor descriptor = memory.descriptor;
                    if (descriptor != null) {
                        try {
                            descriptor.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        memory.descriptor = null;
                    }
                    MemoryFile file = memory.backedFile;
                    if (file != null) {
                        file.close();
                        memory.backedFile = null;
                    }
                }
                buffer.sharedMemory = null;
            }
        }
        ((SparseArray) this.buffers).clear();
    }

    public final synchronized SampleBuffer getBuffer(int sampleId) {
        return (SampleBuffer) ((SparseArray) this.buffers).get(sampleId);
    }

    public final Sample allocate(int min) {
        SparseArray bufferMap = (SparseArray) this.buffers;
        Sample sample;
        // Ids come from a counter and are not reused. Capacity is the larger of min and
        // bufferSize, so min 1000 with bufferSize 4096 gives 4096.
        int id = this.nextSampleId;
        this.nextSampleId = id + 1;
        try {
            SharedMemory sharedMemory = new SharedMemory(id,
                    Math.max(min, this.bufferSize));
            SampleBuffer buffer = new SampleBuffer();
            buffer.sharedMemory = sharedMemory;
            bufferMap.put(id, buffer);
            sample = Sample.obtain();
            sample.bufferId = id;
            return sample;
        } catch (NoSuchMethodException e) {
            bufferMap.delete(id);
            throw new UnsupportedOperationException(e);
        } catch (IOException e) {
            bufferMap.delete(id);
            throw new UnsupportedOperationException(e);
        }
    }

    public final void release(Sample sample) {
        SparseArray bufferMap = (SparseArray) this.buffers;
        // A bufferId of -1 means there is no buffer, so only the sample is disposed.
        if (sample.bufferId != -1) {
            SampleBuffer buffer = (SampleBuffer) bufferMap.get(sample.bufferId);
            SharedMemory memory = buffer.sharedMemory;
            if (memory != null) {
                if (memory.descriptor != null) {
                    memory.unmap();
                    ParcelFileDescriptor descriptor = memory.descriptor;
                    if (descriptor != null) {
                        try {
                            descriptor.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        memory.descriptor = null;
                    }
                    MemoryFile file = memory.backedFile;
                    if (file != null) {
                        file.close();
                        memory.backedFile = null;
                    }
                }
                buffer.sharedMemory = null;
            }
            bufferMap.delete(sample.bufferId);
        }
        sample.dispose();
    }

    public SamplePool(boolean bufferless) {
        this.kind = 1;
        this.bufferSize = 4096;
        this.items = new ArrayList();
        this.nextSampleId = 0;
        this.buffers = new SparseArray();
        this.bufferless = bufferless;
    }

    public SamplePool() {
        this.kind = 0;
        this.items = new OggPageReader();
        // readInto grows this array with ensureCapacity when a packet needs more room.
        this.buffers = new ParsableByteArray(new byte[65025], 0);
        // -1 makes the first readInto call read a page header.
        this.bufferSize = -1;
    }
}
