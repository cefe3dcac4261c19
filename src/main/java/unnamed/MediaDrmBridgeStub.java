/*
 * Binder stub that unpacks incoming transaction codes 1 to 7 from a Parcel and calls the matching
 * method on the object itself, cast to MediaDrmBridgeImpl. Code 1 turns the received binder into
 * callbacks. Codes 1, 6 and 7 write a no-exception reply. Unknown codes go to Binder's default
 * handling.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MediaDrmBridgeStub extends Binder implements MediaDrmBridge
{
  public static final int DEFAULT_VALUE;

  static
  {
    DEFAULT_VALUE = 0;
  }

  @Override
  public final IBinder asBinder()
  {
    return this;
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    // Only user call codes must carry the interface descriptor token. enforceInterface throws when
    // the caller wrote a different one.
    if ((code >= IBinder.FIRST_CALL_TRANSACTION) && (code <= IBinder.LAST_CALL_TRANSACTION))
      data.enforceInterface("org.mozilla.gecko.media.IMediaDrmBridge");
    switch (code)
    {
    default:
      // System codes such as interface queries and dumps are handled by Binder.
      return super.onTransact(code, data, reply, flags);
    case 7:
      ((MediaDrmBridgeImpl) this).remove(data.readString());
      reply.writeNoException();
      return true;
    case 6:
      ((MediaDrmBridgeImpl) this).queryStatus(data.createByteArray());
      reply.writeNoException();
      return true;
    case 5:
      ((MediaDrmBridgeImpl) this).reset();
      return true;
    case 4:
      ((MediaDrmBridgeImpl) this).close(data.readInt(), data.readString());
      return true;
    case 3:
      ((MediaDrmBridgeImpl) this).update(data.readInt(), data.readString(), data.createByteArray());
      return true;
    case 2:
      ((MediaDrmBridgeImpl) this).request(data.readInt(), data.readInt(), data.readString(), data.createByteArray());
      return true;
    case 1:
    {
      // A null binder is passed on as null callbacks.
      IBinder binder = data.readStrongBinder();
      MediaDrmBridgeCallbacks callbacks;
      if (binder == null)
      {
        callbacks = null;
      }
      else
      {
        // use the local object when the callbacks live in this process, otherwise wrap the remote binder
        IInterface localInterface = binder.queryLocalInterface("org.mozilla.gecko.media.IMediaDrmBridgeCallbacks");
        if ((localInterface != null) && (localInterface instanceof MediaDrmBridgeCallbacks))
        {
          callbacks = (MediaDrmBridgeCallbacks) localInterface;
        }
        else
        {
          MediaDrmBridgeCallbacksProxy proxy = new MediaDrmBridgeCallbacksProxy();
          proxy.remote = binder;
          callbacks = proxy;
        }
      }
      ((MediaDrmBridgeImpl) this).setCallbacks(callbacks);
      reply.writeNoException();
      return true;
    }
    }
  }
}
