package unnamed;

public final class SuspendContinuation2 extends vv {

    public final SuspendOwner owner;
    public CoroutineFrame ctx;
    public Object result;
    public int label;

    public SuspendContinuation2(SuspendOwner owner, vv continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the frame as resumed before owner.process runs it again.
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(this);
    }
}
