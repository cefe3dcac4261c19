package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine scope of an activity: its jobs end when the activity is destroyed.
 */
public final class ActivityScope implements CoroutineScope {
    public final CoroutineContext context;

    public ActivityScope(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }
}
