/*
 * Holds the state of StateStore's suspending save across suspension points. When resumed, it
 * stores the result and calls save$suspendImpl again with itself, so the save continues from the
 * step recorded in label.
 */
package unnamed;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveContinuation extends ContinuationImpl {
    public Map snapshot;
    public StateStore cachedOwner;
    public Object result;
    public int label;
    public final StateStore owner;

    public SaveContinuation(StateStore owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Setting the sign bit of label marks this call as a resumption, so the save
        // implementation reuses this object rather than creating a new one.
        label |= Integer.MIN_VALUE;
        return StateStore.save$suspendImpl(owner, null, this);
    }
}
