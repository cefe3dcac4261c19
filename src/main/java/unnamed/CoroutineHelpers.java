package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

/** Suspending calls made from a coroutine's own state machine. */
public final class CoroutineHelpers {
    private CoroutineHelpers() {
    }

    /** Runs block in context (withContext) and resumes continuation with its result. */
    @SuppressWarnings("unchecked")
    public static Object runOn(CoroutineContext context, Function2 block, Continuation continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }
}
