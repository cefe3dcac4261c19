/*
 * Holds the resume state of a suspended collect call on owner. When resumed, invokeSuspend stores
 * the result, sets the top bit of label and calls owner.collect again with itself, so that call
 * picks up where it stopped.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowCollectContinuation extends ContinuationImpl {
    public final Flow owner;
    public int label;
    public Object result;
    public FlowCollector delegate;

    public FlowCollectContinuation(Flow flow, Continuation continuation) {
        super(continuation);
        this.owner = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
