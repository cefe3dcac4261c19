/*
 * Exposes another StateFlow as read-only. The value, the replay cache and collection all forward
 * to the delegate. fuse keeps this flow when the requested buffering is one a state flow already
 * gives, and otherwise builds a fused shared flow around it.
 */
package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.internal.FusibleFlow;

public final class ReadOnlyStateFlow implements StateFlow, Flow, FusibleFlow {
    public final StateFlow delegate;
    private final Job job;

    public ReadOnlyStateFlow(StateFlow delegate) {
        this.delegate = delegate;
        this.job = null;
    }

    @Override
    public final Object getValue() {
        return delegate.getValue();
    }

    @Override
    public final List getReplayCache() {
        return delegate.getReplayCache();
    }

    @Override
    public final Flow fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        // Returns this unchanged only for capacity 0, 1 or -2 with DROP_OLDEST. Any other
        // combination goes through fuseSharedFlow.
        return (capacity < 0 || capacity >= 2) && capacity != -2 || onBufferOverflow != BufferOverflow.DROP_OLDEST ? SharedFlowKt.fuseSharedFlow(this, context, capacity, onBufferOverflow) : this;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        delegate.collect(collector, continuation);
        // A StateFlow's collection never completes normally, so the caller is told it suspended.
        // The delegate's own return value is not used.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
