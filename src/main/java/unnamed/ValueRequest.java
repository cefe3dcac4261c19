package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;

/**
 * A repeated read of a value: each run tells the listener the source's current value and, while
 * a callback is set, schedules the next run; keys still awaited are kept in pendingKeys.
 */
public final class ValueRequest {
    public final ValueListener listener;
    public final ValueSource source;
    public final HashSet<String> pendingKeys = new HashSet<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable callback;
    public boolean active = true;

    public ValueRequest(ValueListener listener, ValueSource source) {
        this.listener = listener;
        this.source = source;
    }

    /** Runs the callback again at once, if one is set. */
    public final void refresh() {
        schedule(0L);
    }

    /** Runs the callback after delayUs microseconds; a negative delay runs it at once. */
    public final void schedule(long delayUs) {
        Runnable callback = this.callback;
        if (callback != null) {
            this.handler.removeCallbacks(callback);
            this.handler.postDelayed(callback, Math.max(0L, delayUs / 1000L));
        }
    }
}
