/*
 * Holds the suspend state of SuspendingTask.execute between resumptions: on resume it stores the
 * result, marks the label and calls execute again with 0L and itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final SuspendingTask owner;

    public SuspendContinuation(SuspendingTask owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the resume flag before re-entering the suspending call
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(0L, this);
    }
}
