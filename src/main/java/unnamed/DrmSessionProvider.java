/*
 * Media3 DRM session manager that supports no protection scheme. Formats without drmInitData get
 * no session and crypto type NONE; any format carrying drmInitData gets an ErrorStateDrmSession
 * holding an unsupported-scheme error and crypto type UNSUPPORTED, so protected content fails with
 * ERROR_CODE_DRM_SCHEME_UNSUPPORTED.
 */
package unnamed;

import android.os.Looper;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.ErrorStateDrmSession;
import androidx.media3.exoplayer.drm.UnsupportedDrmException;

public final class DrmSessionProvider implements DrmSessionManager {
    @Override
    public final DrmSession acquireSession(DrmSessionEventListener.EventDispatcher dispatcher, Format format) {
        if (format.drmInitData == null) {
            // A null session tells the player that this clear format needs no DRM session.
            return null;
        }
        return new ErrorStateDrmSession(new DrmSession.DrmSessionException(new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME), PlaybackException.ERROR_CODE_DRM_SCHEME_UNSUPPORTED));
    }

    /**
     * Keeps no per-player state, so the looper and player id are ignored.
     */
    @Override
    public final void setPlayer(Looper looper, PlayerId playerTag) {}

    @Override
    public final int getCryptoType(Format format) {
        if (format.drmInitData != null) {
            return C.CRYPTO_TYPE_UNSUPPORTED;
        }
        return C.CRYPTO_TYPE_NONE;
    }
}
