package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;

/**
 * Coroutine helpers, under the names the code calls.
 */
public final class CoroutineSuspender {
    private CoroutineSuspender() {
    }

    public static ActivityScope lifecycleScope(LifecycleActivity activity) {
        return new ActivityScope(LifecycleOwnerKt.getLifecycleScope(activity).getCoroutineContext());
    }
}
