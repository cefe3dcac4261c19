package unnamed;

import kotlin.coroutines.Continuation;

/** A suspend function whose state machine SuspendStateMachine enters invoke again with its frame. */
public interface StateMachineOwner {
    Object invoke(Object attrs, Continuation continuation);
}
