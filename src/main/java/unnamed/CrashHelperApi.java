package unnamed;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

/**
 * Gecko's crash helper service (org.mozilla.gecko.crashhelper.ICrashHelper): writes a crashed
 * process's minidump.
 */
public interface CrashHelperApi extends IInterface {
    boolean crash(int id, ParcelFileDescriptor minidumpFd, String tag, ParcelFileDescriptor extraFd) throws RemoteException;
}
