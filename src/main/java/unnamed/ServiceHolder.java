package unnamed;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/* Lazily creates and caches a coroutine scope. */
public abstract class ServiceHolder {

    public ContextScope source;

    public final ContextScope getService() {
        ContextScope result = source;
        if (result == null) {
            CompletableJob job = SupervisorKt.SupervisorJob(null);
            // Pairs a new supervisor job with the main immediate dispatcher. Later calls get the
            // same scope.
            result = new ContextScope(job.plus(Dispatchers.getMain().getImmediate()));
            source = result;
        }
        return result;
    }

    public void reset() {
    }

    /** The Google API client of a connection held here, if any. */
    public com.google.android.gms.common.api.Api.Client gmsClient;

    /** Cancels the scope's work; the next getService makes a new scope. */
    public final void release() {
        ContextScope scope = source;
        if (scope != null) {
            source = null;
            kotlinx.coroutines.CoroutineScopeKt.cancel(scope, null);
        }
    }
}
