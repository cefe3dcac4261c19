package unnamed;

import android.os.Looper;

/**
 * Supports no DRM: protected formats get a session error with code 6001, and clear formats get no
 * session.
 */
public final class DrmSessionProvider implements SessionManager {
    @Override
    public final Clock acquireSession(Pair2 dispatcher, MediaFormat format) {
        if (format.drmData == null) {
            return null;
        }
        return new Clock(new SessionError(new UnsupportedSchemeError(), 6001));
    }

    @Override
    public final void prepare(Looper looper, PlayerTag playerTag) {}

    @Override
    public final int getCryptoType(MediaFormat format) {
        if (format.drmData != null) {
            return 1;
        }
        return 0;
    }
}
