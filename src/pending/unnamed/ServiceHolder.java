package unnamed;

/* Lazily creates and caches a coroutine scope. */
public abstract class ServiceHolder {

    public ScopeImpl source;

    public final ContextScope getService() {
        ScopeImpl result = source;
        if (result == null) {
            ParentJob job = Jobs.newSupervisor();
            ExecContext dispatcher = DispatcherHolder.defaultDispatcher;
            // Pairs a new supervisor job with the main immediate dispatcher. Later calls get the
            // same scope.
            result = Scopes.create(KotlinHelpers.plus(job, MainDispatchers.main.immediate));
            source = result;
        }
        return result;
    }

    public void reset() {
    }
}
