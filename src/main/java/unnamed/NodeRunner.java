package unnamed;

import android.os.HandlerThread;

import com.google.common.base.Supplier;

/** Gives a new, not yet started thread for a codec adapter each time, named after its kind. */
public final class NodeRunner implements Supplier<HandlerThread> {
    public final byte kind;

    public NodeRunner(byte kind) {
        this.kind = kind;
    }

    @Override
    public final HandlerThread get() {
        return new HandlerThread("CodecCreator:" + this.kind);
    }
}
