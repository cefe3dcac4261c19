/*
 * Flow that emits the elements of an existing receive channel. It is built on the coroutines
 * library's ChannelFlow so that operators such as buffer can fuse into it. create makes a copy
 * over the same channel with new context, capacity and overflow settings. collect and produceImpl
 * read the channel directly when capacity is -3. Otherwise they defer to the superclass, which
 * runs a producer that calls collectTo.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.ChannelFlow;
import kotlinx.coroutines.flow.internal.SendingCollector;

public final class ChannelAdapterFlow extends ChannelFlow {
    public final ReceiveChannel channel;
    private volatile int consumed$volatile;

    static {
        AtomicIntegerFieldUpdater.newUpdater(ChannelAdapterFlow.class, "consumed$volatile");
    }

    /**
     * context, capacity and onBufferOverflow go to ChannelFlow, which uses them whenever a
     * buffered producer is needed.
     */
    public ChannelAdapterFlow(ReceiveChannel channel, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        super(context, capacity, onBufferOverflow);
        this.channel = channel;
    }

    @Override // kotlinx.coroutines.flow.internal.ChannelFlow
    public final String additionalToStringProps() {
        return "channel=" + this.channel;
    }

    @Override // kotlinx.coroutines.flow.internal.ChannelFlow
    public final Object collectTo(ProducerScope scope, Continuation continuation) {
        // Elements are forwarded into the producer scope's channel through a SendingCollector.
        // Passing false leaves the source channel uncancelled when emission stops.
        Object collect = ChannelEmitKt.emitAllImpl(new SendingCollector(scope), this.channel, false, continuation);
        // A suspended marker is passed back so the caller resumes later. Completion is reported as
        // Unit.
        if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return collect;
        }
        return Unit.INSTANCE;
    }

    @Override // kotlinx.coroutines.flow.internal.ChannelFlow
    public final ChannelFlow create(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        // Fusion keeps the same channel, so all copies share one source, and each element is
        // received by only one collector.
        return new ChannelAdapterFlow(this.channel, context, capacity, onBufferOverflow);
    }

    @Override // kotlinx.coroutines.flow.internal.ChannelFlow
    public final ReceiveChannel produceImpl(CoroutineScope scope) {
        // With capacity -3 the wrapped channel itself is returned and no producer coroutine is
        // started. Any other value lets the superclass build a buffered producer over collectTo.
        if (capacity == -3) {
            return this.channel;
        }
        return super.produceImpl(scope);
    }

    @Override // kotlinx.coroutines.flow.internal.ChannelFlow
    public final Object collect(FlowCollector collector, Continuation continuation) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Uses the same split as produceImpl. Capacity -3 emits straight from the channel into the
        // collector, and other capacities collect through the superclass producer. Either path
        // returns the suspension marker unchanged, or Unit once finished.
        if (capacity == -3) {
            Object collect = ChannelEmitKt.emitAllImpl(collector, this.channel, false, continuation);
            if (collect == suspendState) {
                return collect;
            }
        } else {
            Object collectFlow = super.collect(collector, continuation);
            if (collectFlow == suspendState) {
                return collectFlow;
            }
        }
        return Unit.INSTANCE;
    }
}
