package unnamed;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/* Lazily creates and caches a coroutine scope. */
public abstract class ServiceHolder {

    public ContextScope scope;

    public final ContextScope getService() {
        ContextScope result = scope;
        if (result == null) {
            CompletableJob job = SupervisorKt.SupervisorJob(null);
            // Pairs a new supervisor job with the main immediate dispatcher. Later calls get the
            // same scope.
            result = new ContextScope(job.plus(Dispatchers.getMain().getImmediate()));
            scope = result;
        }
        return result;
    }

    public void reset() {
    }

    /** The Google API client of a connection held here, if any. */
    public com.google.android.gms.common.api.Api.Client gmsClient;

    /** Cancels the scope's work; the next getService makes a new scope. */
    public final void release() {
        ContextScope scope = this.scope;
        if (scope != null) {
            this.scope = null;
            kotlinx.coroutines.CoroutineScopeKt.cancel(scope, null);
        }
    }
}
