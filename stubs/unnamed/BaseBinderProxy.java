package unnamed;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the play services binder proxy base (internal to play services, served by no
 * package): holds the remote binder, its interface descriptor and a kind.
 */
public abstract class BaseBinderProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;
    public final byte kind;

    public BaseBinderProxy(IBinder binder, String descriptor, byte kind) {
        this.binder = binder;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }
}
