package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class CancelHandlerImpl implements CancelHandler {
    public final byte kind;
    public final Object handle;

    public CancelHandlerImpl(Object obj, byte b) {
        this.kind = b;
        this.handle = obj;
    }

    @Override
    public final String toString() {
        // kind decides how handle is cast: 0 as ScheduledFuture, 1 as any object shown by class
        // name plus this handler's identity hash, anything else as Disposable. A handle of another
        // type makes toString throw ClassCastException.
        switch (this.kind) {
            case 0:
                return "CancelFutureOnCancel[" + ((ScheduledFuture) this.handle) + "]";
            case 1:
                String simpleName = this.handle.getClass().getSimpleName();
                StringBuilder sb = new StringBuilder();
                sb.append("CancelHandler.UserSupplied[");
                sb.append(simpleName);
                sb.append("@");
                sb.append(EngineLookup.identityHash(this));
                sb.append("]");
                return sb.toString();
            default:
                return "DisposeOnCancel[" + ((Disposable) this.handle) + "]";
        }
    }
}
