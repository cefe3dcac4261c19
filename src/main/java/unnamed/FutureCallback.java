/*
 * Passes a Boolean outcome to a waiting coroutine by completing the deferred with it, so whoever
 * awaits the deferred resumes with that value.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CompletableDeferred;

/** Kind 5: completes a deferred with whether a download started. */
public final class FutureCallback implements Function1<Boolean, Unit> {
    public final CompletableDeferred<Boolean> deferred;
    public final byte kind;

    public FutureCallback(CompletableDeferred<Boolean> deferred, byte kind) {
        this.deferred = deferred;
        this.kind = kind;
    }

    @Override
    public final Unit invoke(Boolean started) {
        // A deferred completes only once; a later call returns false and leaves the first value.
        this.deferred.complete(started);
        return Unit.INSTANCE;
    }
}
