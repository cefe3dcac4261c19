/*
 * Binder interface for a remote session service: open a session by package and token, query info,
 * release.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteSessionService extends IInterface {
    MediaDrmBridge openSession(String packageName, String sessionToken) throws RemoteException;

    SessionInfo getInfo() throws RemoteException;

    void release() throws RemoteException;
}
