package unnamed;

public abstract class ArityContinuation extends BaseContinuation implements ArityFunction {

    public final byte arity;

    public ArityContinuation(int arity, Continuation completion) {
        super(completion);
        // Narrowed to a byte, so arities above 127 wrap to negative values.
        this.arity = (byte) arity;
    }

    @Override
    public int getArity() {
        return arity;
    }

    @Override
    public String toString() {
        // Without a completion, this renders as a lambda.
        if (this.getCompletion() == null) {
            DebugHolder.instance.getClass();
            return LambdaRenderer.render(this);
        }
        return super.toString();
    }
}
