package unnamed;

import android.os.IInterface;

/**
 * What a media DRM bridge reports back (org.mozilla.gecko.media.IMediaDrmBridgeCallbacks).
 */
public interface MediaDrmBridgeCallbacks extends IInterface {
}
