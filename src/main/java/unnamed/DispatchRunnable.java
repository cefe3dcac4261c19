package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * Hands a completed task to an ExecutorCallback's listener under its lock: kind 23 the task to
 * an OnCompleteListener, 24 its exception to an OnFailureListener, 25 its result to an
 * OnSuccessListener. The last constructor argument is not read.
 */
public final class DispatchRunnable implements Runnable {
    public final byte kind;
    public final ExecutorCallback owner;
    public final Task task;

    public DispatchRunnable(byte kind, ExecutorCallback owner, Task task, boolean unused) {
        this.kind = kind;
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        synchronized (this.owner.lock) {
            switch (this.kind) {
                case 23:
                    ((OnCompleteListener) this.owner.callback).onComplete(this.task);
                    break;
                case 24:
                    ((OnFailureListener) this.owner.callback).onFailure(this.task.getException());
                    break;
                default:
                    ((OnSuccessListener) this.owner.callback).onSuccess(this.task.getResult());
                    break;
            }
        }
    }
}
