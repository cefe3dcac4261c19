package unnamed;

import kotlin.coroutines.Continuation;

/** A suspend function whose state machine SuspendStateMachine enters m again with its frame. */
public interface StateMachineOwner {
    Object m(Object attrs, Continuation continuation);
}
