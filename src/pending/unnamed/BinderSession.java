package unnamed;

import android.os.IBinder;

public final class BinderSession extends BinderProxyBase {
    /**
     * Adds no behaviour; everything comes from BinderProxyBase with these arguments.
     */
    public BinderSession(IBinder iBinder, String descriptor, byte kind) {
        super(iBinder, descriptor, kind);
    }
}
