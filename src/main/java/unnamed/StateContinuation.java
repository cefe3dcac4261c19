/*
 * Holds the state of BookmarkStore's suspending sync across suspension points, including the
 * pending set, a delay and the last timestamp. When resumed, it stores the result and calls sync
 * again with itself.
 */
package unnamed;

import java.util.HashSet;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BookmarkStore owner;
    public HashSet pending;
    public long delayMillis;
    public long lastTimestamp;

    public StateContinuation(BookmarkStore store, ContinuationImpl completion) {
        super(completion);
        this.owner = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit flags a resumption, so sync reuses this continuation and its saved fields
        // rather than starting over.
        label |= Integer.MIN_VALUE;
        return owner.sync(0L, 0L, this);
    }
}
