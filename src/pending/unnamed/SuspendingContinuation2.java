package unnamed;

public final class SuspendingContinuation2 extends BaseContinuation {
    public final CollectableFlow owner;
    public int label;
    public Object result;
    public EventCollector delegate;

    public SuspendingContinuation2(CollectableFlow flow, Continuation continuation) {
        super(continuation);
        this.owner = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resumption rather than a fresh call. collect
        // then continues from the saved state.
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
