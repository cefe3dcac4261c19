package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;

/**
 * Holds the listener that hears of a task's cancellation.
 */
public final class TaskHolder {
    public final OnCanceledListener listener;

    public TaskHolder(OnCanceledListener listener) {
        this.listener = listener;
    }
}
