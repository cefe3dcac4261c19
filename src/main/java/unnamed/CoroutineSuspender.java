package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;

/** Kotlin's reader and closeable helpers as the merged kinds call them. */
public final class CoroutineSuspender {
    private CoroutineSuspender() {
    }

    /** The activity's scope: its jobs end when the activity is destroyed. */
    public static ActivityScope lifecycleScope(LifecycleActivity activity) {
        return new ActivityScope(LifecycleOwnerKt.getLifecycleScope(activity).getCoroutineContext());
    }

    /** All the text left in reader. */
    public static String readText(Reader reader) throws IOException {
        return TextStreamsKt.readText(reader);
    }

    /** Closes closeable after a failure, keeping a failure of the close with cause. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
