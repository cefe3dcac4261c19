package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * A listener queued on a task (play services keep this interface to their own package): called
 * once the task completes.
 */
public interface CompletionListener {
    void onComplete(Task task);
}
