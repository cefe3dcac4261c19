package unnamed;

public final class ReadOnlyStateFlow implements StateFlow, Flow, BufferableFlow {
    public final StateFlowSource delegate;
    private final Job job;

    public ReadOnlyStateFlow(StateFlowSource delegate) {
        this.delegate = delegate;
        this.job = null;
    }

    @Override
    public final Object getValue() {
        return delegate.getValue();
    }

    @Override
    public final Flow buffer(int capacity, BufferOverflow onBufferOverflow) {
        // Returns this unchanged only for capacity 0, 1 or -2 with DROP_OLDEST. Any other
        // combination goes through MediaUtils.bufferChannel.
        return (capacity < 0 || capacity >= 2) && capacity != -2 || onBufferOverflow != BufferOverflow.DROP_OLDEST ? MediaUtils.bufferChannel(this, capacity, onBufferOverflow) : this;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Always reports COROUTINE_SUSPENDED, whatever delegate.collect returns.
        delegate.collect(collector, continuation);
        return SuspendState.COROUTINE_SUSPENDED;
    }
}
