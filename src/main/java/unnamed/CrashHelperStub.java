/*
 * Receives crash requests over Binder and passes them to CrashHelper.crash_generator. onTransact
 * checks the interface token on call transactions and handles only code 1. It decodes an id, two
 * optional file descriptors and a tag, calls crash, then replies with no exception and the int 0.
 * Every other code falls through to Binder's default handling.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;

import org.mozilla.gecko.crashhelper.CrashHelper;

public final class CrashHelperStub extends Binder implements CrashHelperApi {
    public static final int DESCRIPTOR_VERSION;

    static {
        DESCRIPTOR_VERSION = 0;
    }

    @Override
    public final boolean crash(int id, ParcelFileDescriptor minidumpFd, String tag, ParcelFileDescriptor extraFd) {
        // detachFd makes each ParcelFileDescriptor give up its raw descriptor, so closing the
        // wrapper no longer closes the int that is passed on.
        CrashHelper.crash_generator("20261005135250", id, minidumpFd.detachFd(), tag, extraFd.detachFd());
        return false;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface("org.mozilla.gecko.crashhelper.ICrashHelper");
        }
        if (code != 1) {
            return super.onTransact(code, data, reply, flags);
        }
        int crashId = data.readInt();
        Parcelable.Creator descriptorCreator = ParcelFileDescriptor.CREATOR;
        // Each descriptor follows an int flag: nonzero means a parcelled descriptor comes next,
        // and zero means null. The read order has to match the writer: id, flag and fd, tag, flag
        // and fd.
        crash(crashId, (ParcelFileDescriptor) (data.readInt() != 0 ? descriptorCreator.createFromParcel(data) : null),
                data.readString(),
                (ParcelFileDescriptor) (data.readInt() != 0 ? descriptorCreator.createFromParcel(data) : null));
        reply.writeNoException();
        reply.writeInt(0);
        return true;
    }
}
