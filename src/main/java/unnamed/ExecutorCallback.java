/*
 * Routes a finished Task to a callback whose kind is fixed by the constructor used. Each
 * constructor sets mode from the callback type, and onComplete checks the task's state against
 * that mode. Modes 1 to 3 post a DispatchRunnable carrying this object and the task to the
 * executor, so the callback runs on the executor's thread. Mode 0 instead calls the TaskHolder's
 * cancel listener directly on the completing thread while holding lock.
 */
package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Forwards a completed Task to a callback through the executor, filtered by mode.
 */
public final class ExecutorCallback implements CompletionListener {
    // 0: on cancel, 1: always, 2: on failure, 3: on success
    public final byte mode;
    public final Object lock;
    public final Executor executor;
    public final Object callback;

    private void dispatch(Task task) {
        // Failure means neither successful nor canceled, so a canceled task never reaches the
        // failure callback.
        if (!task.isSuccessful() && !task.isCanceled()) {
            synchronized (this.lock) {
            }

            executor.execute(new DispatchRunnable((byte) 24, this, task, false));
        }
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.mode) {
            case 0: {
                if (task.isCanceled()) {
                    synchronized (this.lock) {
                    }

                    ((ExecutorHolder) executor).getClass();
                    // Beyond the cast above, mode 0 does not use the executor and runs the
                    // listener on the thread that called onComplete.
                    synchronized (lock) {
                        OnCanceledListener listener = ((TaskHolder) callback).listener;
                        listener.onCanceled();
                    }
                }
                break;
            }
            case 1: {
                synchronized (this.lock) {
                }

                // Mode 1 posts for every outcome and leaves the runnable to inspect the task.
                executor.execute(new DispatchRunnable((byte) 23, this, task, false));
                break;
            }
            case 2: {
                dispatch(task);
                break;
            }
            // Mode 3 and any unexpected mode value both take the success path.
            case 3:
            default: {
                if (task.isSuccessful()) {
                    synchronized (this.lock) {
                    }

                    executor.execute(new DispatchRunnable((byte) 25, this, task, false));
                }
            }
        }
    }

    public ExecutorCallback(Executor executor, OnCompleteListener callback) {
        this.mode = 0x01;
        lock = new Object();
        this.executor = executor;
        this.callback = callback;
    }

    public ExecutorCallback(Executor executor, OnFailureListener callback) {
        this.mode = 0x02;
        lock = new Object();
        this.executor = executor;
        this.callback = callback;
    }

    public ExecutorCallback(Executor executor, OnSuccessListener callback) {
        this.mode = 0x03;
        lock = new Object();
        this.executor = executor;
        this.callback = callback;
    }

    /**
     * Only this constructor sets mode 0, whose branch casts executor and callback back to these
     * two types.
     */
    public ExecutorCallback(ExecutorHolder executor, TaskHolder callback) {
        this.mode = 0x0;
        lock = new Object();
        this.executor = executor;
        this.callback = callback;
    }
}
