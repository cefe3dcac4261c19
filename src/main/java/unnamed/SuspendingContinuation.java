package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for SuspendingTask.execute. The fields hold values kept across a suspension.
 */
public final class SuspendingContinuation extends ContinuationImpl {
    public RefreshableState scope;
    public boolean flag;
    public Object result;
    public int label;
    public final SuspendingTask owner;

    public SuspendingContinuation(SuspendingTask owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label to mark a resumption before re-entering execute with
        // this continuation.
        label |= Integer.MIN_VALUE;
        return owner.execute(null, this);
    }
}
