package unnamed;

/**
 * Continuation state for AdBlockController.setAdBlock$suspendImpl.
 */
public final class SetAdBlockContinuation extends BaseContinuation {
    public AdBlockController adBlocker;
    public String url;
    public Boolean enabled;
    public Object result;
    public int label;
    public final AdBlockController owner;

    public SetAdBlockContinuation(AdBlockController owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label to mark a resumption, then re-enters with null arguments and
        // this continuation.
        label |= 0x80000000;
        return AdBlockController.setAdBlock$suspendImpl(owner, null, null, this);
    }
}
