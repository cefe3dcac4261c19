package unnamed;

import kotlin.coroutines.Continuation;

/**
 * A suspend task whose state machines enter execute again with their frame once the suspended
 * step has its result: SuspendContinuation's with a time, SuspendingContinuation's with a scope.
 */
public interface SuspendingTask {
    Object execute(long time, Continuation continuation);

    Object execute(RefreshableState scope, Continuation continuation);
}
