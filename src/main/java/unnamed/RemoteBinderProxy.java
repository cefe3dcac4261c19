/*
 * Binder proxy that passes its binder, descriptor and flags unchanged to BaseBinderProxy.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteBinderProxy extends BaseBinderProxy {
    public RemoteBinderProxy(IBinder binder, String descriptor, byte flags) {
        super(binder, descriptor, flags);
    }
}
