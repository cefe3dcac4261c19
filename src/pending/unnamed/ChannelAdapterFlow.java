package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ChannelAdapterFlow extends BaseChannelFlow {
    public final MessageChannel channel;
    private volatile int consumed$volatile;

    static {
        AtomicIntegerFieldUpdater.newUpdater(ChannelAdapterFlow.class, "consumed$volatile");
    }

    public ChannelAdapterFlow(MessageChannel channel, ExecutionContext executionContext, int i, OverflowMode overflowMode) {
        super(executionContext, i, overflowMode);
        this.channel = channel;
    }

    @Override // unnamed.BaseChannelFlow
    public final String describe() {
        return "channel=" + this.channel;
    }

    @Override // unnamed.BaseChannelFlow
    public final Object collectChannel(ChannelSink channelSink, ContinuationRef continuationRef) {
        Object collect = PinCrypto.collect(new ChannelCollector(channelSink), this.channel, false, continuationRef);
        // A suspended marker is passed back so the caller resumes later. Completion is reported as
        // UnitResult.
        if (collect == SuspendState.COROUTINE_SUSPENDED) {
            return collect;
        }
        return UnitResult.INSTANCE;
    }

    @Override // unnamed.BaseChannelFlow
    public final BaseChannelFlow withContext(ExecutionContext executionContext, int i, OverflowMode overflowMode) {
        // Copies share the same channel; only context, capacity and overflow mode change.
        return new ChannelAdapterFlow(this.channel, executionContext, i, overflowMode);
    }

    @Override // unnamed.BaseChannelFlow
    public final FlowResult getChannel(Dispatcher dispatcher) {
        int i = this.capacity;
        // With capacity -3 the channel is returned or collected directly. Every other capacity
        // goes through the base class.
        if (i == -3) {
            return this.channel;
        }
        return super.getChannel(dispatcher);
    }

    @Override // unnamed.BaseChannelFlow
    public final Object collectFlow(FlowReceiver flowReceiver, ContinuationHandle continuationHandle) {
        int i = this.capacity;
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        if (i == -3) {
            Object collect = PinCrypto.collect(flowReceiver, this.channel, false, continuationHandle);
            if (collect == suspendState) {
                return collect;
            }
        } else {
            Object collectFlow = super.collectFlow(flowReceiver, continuationHandle);
            if (collectFlow == suspendState) {
                return collectFlow;
            }
        }
        return UnitResult.INSTANCE;
    }
}
