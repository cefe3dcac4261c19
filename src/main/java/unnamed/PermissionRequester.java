/*
 * Each call registers a one-shot launcher in the activity's result registry, launches it with the
 * input, and unregisters it as soon as the result arrives.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

/** Asks for something through an activity result contract; callback hears the result once. */
public final class PermissionRequester {
    private PermissionRequester() {
    }

    public static <I, O> void request(ComponentActivity activity, ActivityResultContract<I, O> contract, I input,
            Function1<? super O, ?> callback) {
        AtomicReference<ActivityResultLauncher<I>> launcher = new AtomicReference<>();
        // The key gets System.nanoTime appended so that repeated requests do not collide in the
        // registry. The AtomicReference holder lets the result lambda reach the launcher that
        // register returns.
        launcher.set(activity.getActivityResultRegistry().register("request" + System.nanoTime(), contract, result -> {
            launcher.get().unregister();
            callback.invoke(result);
        }));
        launcher.get().launch(input);
    }
}
