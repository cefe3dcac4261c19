/*
 * Continuation frame for a suspending call in StateMachineOwner, holding the resumed result, the
 * resume label and two attribute values kept across suspension.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendStateMachine extends ContinuationImpl {
    public Object result;
    public int label;
    public final StateMachineOwner owner;
    public Object liveAttrs;
    public Object pendingAttrs;

    public SuspendStateMachine(StateMachineOwner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit on label before re-entering owner.invoke with this continuation.
        this.label |= Integer.MIN_VALUE;
        // owner.invoke gets a null first argument and this frame as its continuation. The sign bit
        // marks the call as a resume rather than a fresh call.
        return owner.invoke(null, this);
    }
}
