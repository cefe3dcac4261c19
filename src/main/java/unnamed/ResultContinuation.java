/*
 * Continuation frame for a suspending call to CoroutineOwner.execute. On resumption it stores the
 * result, sets the top bit of label, and calls execute again with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {

    public CoroutineOwner owner;
    public Object result;
    public int label;
    public CoroutineContext context;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, null, this);
    }

    public ResultContinuation(Continuation continuation) {
        super(continuation);
    }
}
