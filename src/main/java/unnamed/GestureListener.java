package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Runs once a list's new rows are in; kind 7: resumes the call that waits for them. */
public final class GestureListener implements Runnable {
    public final Object first;
    public final Object second;
    public final byte kind;

    public GestureListener(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default:
                ((Continuation) this.first).resumeWith(Unit.INSTANCE);
        }
    }
}
