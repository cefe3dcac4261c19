package unnamed;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The binder a play services call passes for the answer: the service calls it back with a status
 * code (0 for success), which completes the call's task: with target on success, else with an
 * ApiException.
 */
public final class CallbackBinder extends Binder {
    public final Object target;
    public final TaskCompletionSource<Object> source;

    public CallbackBinder(Object target, TaskCompletionSource<Object> source) {
        this.target = target;
        this.source = source;
    }

    @Override
    protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        int status = data.readInt();
        if (status == 0) {
            this.source.trySetResult(this.target);
        } else {
            this.source.trySetException(new ApiException(new Status(status)));
        }
        return true;
    }
}
