package unnamed;

import kotlin.coroutines.Continuation;

/**
 * A suspend operation whose state machine ResumingContinuation resumes: execute is entered again
 * with that continuation once the suspended step has a result.
 */
public interface SuspendingOperation {
    Object execute(boolean flag, Continuation continuation);
}
