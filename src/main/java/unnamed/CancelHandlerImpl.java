/*
 * Coroutine cancellation hook whose kind byte picks the action: cancel a future, pass the cause to
 * a function, or dispose a handle. The kind also picks the debug text returned by toString. The
 * handle must therefore be the type that its kind expects, or the casts fail.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancelHandler;
import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.DisposableHandle;

public final class CancelHandlerImpl implements CancelHandler {
    public final byte kind;
    /**
     * A Future for kind 0, a Function1 for kind 1, and a DisposableHandle for any other kind.
     */
    public final Object handle;

    public CancelHandlerImpl(Object handle, byte kind) {
        this.kind = kind;
        this.handle = handle;
    }

    /**
     * On cancellation kind 0 cancels the future without interrupting it, kind 1 passes the cause
     * to the user's function and any other kind disposes the handle.
     */
    @Override
    public final void invoke(Throwable cause) {
        switch (this.kind) {
            case 0:
                ((Future) this.handle).cancel(false);
                return;
            case 1:
                ((Function1) this.handle).invoke(cause);
                return;
            default:
                ((DisposableHandle) this.handle).dispose();
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                // Kind 0 casts the handle to ScheduledFuture here, a narrower type than the Future
                // used in invoke.
                return "CancelFutureOnCancel[" + ((ScheduledFuture) this.handle) + "]";
            case 1:
                String simpleName = this.handle.getClass().getSimpleName();
                StringBuilder sb = new StringBuilder();
                sb.append("CancelHandler.UserSupplied[");
                sb.append(simpleName);
                sb.append("@");
                // The hex address identifies this handler instance, not the wrapped function.
                sb.append(DebugStringsKt.getHexAddress(this));
                sb.append("]");
                return sb.toString();
            default:
                return "DisposeOnCancel[" + ((DisposableHandle) this.handle) + "]";
        }
    }
}
