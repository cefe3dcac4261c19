package unnamed;

import kotlin.coroutines.Continuation;

/** A suspend function whose state machine ResultContinuation enters execute again with its frame. */
public interface CoroutineOwner {
    Object execute(Object first, Object second, Continuation continuation);
}
