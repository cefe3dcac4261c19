package unnamed;

import kotlin.coroutines.Continuation;

/** A suspend function whose state machine FrameProcessContinuation enters process again with its frame. */
public interface FrameProcessor {
    Object process(Continuation continuation);
}
