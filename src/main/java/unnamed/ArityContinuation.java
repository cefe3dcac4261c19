/*
 * Base for Kotlin suspending lambdas: a ContinuationImpl that also reports its parameter count
 * through FunctionBase, and prints as a lambda until it is bound to a completion.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Reflection;

public abstract class ArityContinuation extends ContinuationImpl implements FunctionBase {

    public final byte arity;

    public ArityContinuation(int arity, Continuation completion) {
        super(completion);
        // Narrowed to a byte, so values above 127 wrap.
        this.arity = (byte) arity;
    }

    @Override
    public int getArity() {
        return arity;
    }

    @Override
    public String toString() {
        if (this.getCompletion() == null) {
            return Reflection.renderLambdaToString(this);
        }
        return super.toString();
    }
}
