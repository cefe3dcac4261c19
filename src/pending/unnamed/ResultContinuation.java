package unnamed;

public final class ResultContinuation extends vv {

    public CoroutineOwner owner;
    public Object result;
    public int label;
    public l50 context;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks the frame as resumed before execute is entered again with it.
        this.label |= Integer.MIN_VALUE;
        return CoroutineSuspender.execute(null, null, this);
    }

    public ResultContinuation(tv continuation) {
        super(continuation);
    }
}
