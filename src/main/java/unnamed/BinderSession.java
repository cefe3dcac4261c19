package unnamed;

import android.os.IBinder;

public final class BinderSession extends BaseBinderProxy {
    /**
     * Adds no behaviour; everything comes from BaseBinderProxy with these arguments.
     */
    public BinderSession(IBinder iBinder, String descriptor, byte kind) {
        super(iBinder, descriptor, kind);
    }
}
