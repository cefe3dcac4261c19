package unnamed;

import android.os.IInterface;

/**
 * Gecko's media DRM bridge across processes (org.mozilla.gecko.media.IMediaDrmBridge).
 */
public interface MediaDrmBridge extends IInterface {
}
