package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;

/** The coroutine scopes that follow an activity's lifecycle. */
public final class LifecycleScopes {
    private LifecycleScopes() {
    }

    /** The activity's scope: its jobs end when the activity is destroyed. */
    public static ActivityScope lifecycleScope(LifecycleActivity activity) {
        return new ActivityScope(LifecycleOwnerKt.getLifecycleScope(activity).getCoroutineContext());
    }
}
