package unnamed;

import kotlin.coroutines.Continuation;

/** A suspend function whose state machine SuspendContinuation2 enters process again with its frame. */
public interface FrameProcessor {
    Object process(Continuation continuation);
}
