package unnamed;

import android.os.IBinder;

/**
 * Media DRM bridge callbacks that live in another process, reached through their binder.
 */
public final class MediaDrmBridgeCallbacksProxy implements MediaDrmBridgeCallbacks {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
