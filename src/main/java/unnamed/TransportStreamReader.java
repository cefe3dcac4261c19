package unnamed;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.media3.extractor.ts.TsPayloadReader;

/**
 * The state media3's TS extractor keeps to itself: a payload reader per PID, the program map
 * sections still awaited, its mode (2: HLS, whose readers stay) and each elementary stream's type.
 */
public final class TransportStreamReader {
    public final SparseArray<TsPayloadReader> payloadReaders = new SparseArray<>();
    public final SparseIntArray streamTypes = new SparseIntArray();
    public final int mode;
    public int remainingPmtCount;

    public TransportStreamReader(int mode) {
        this.mode = mode;
    }
}
