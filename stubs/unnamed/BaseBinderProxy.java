package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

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

    /** A parcel for a call, the interface descriptor written first. */
    public Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    /** Sends parcel as a one-way call of code, then recycles it. */
    public void send(Parcel parcel, int code) throws RemoteException {
        try {
            this.binder.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }
}
