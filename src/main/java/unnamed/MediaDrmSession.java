package unnamed;

import android.media.MediaDrm;
import android.media.NotProvisionedException;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import kotlin.Triple;

/**
 * Media DRM sessions on one MediaDrm: sessions asked for before provisioning wait in
 * pendingSessions, and a key request that provisioning interrupted in pendingRequest; TaskRunnable
 * kind 13 resumes them once provisioned.
 */
public final class MediaDrmSession {
    public final String tag = "MediaDrmSession";
    public final MediaDrm drm;
    public final ArrayDeque<PendingSession> pendingSessions = new ArrayDeque<>();
    /** The session id, init data and its type of the interrupted key request. */
    public Triple pendingRequest;
    public LicenseListener licenseListener;
    /** Session ids by token. */
    public final Map<Integer, ByteBuffer> sessions = new HashMap<>();

    public MediaDrmSession(MediaDrm drm) {
        this.drm = drm;
    }

    public final MediaDrm.KeyRequest createKeyRequest(ByteBuffer session, byte[] initData, String initDataType) throws NotProvisionedException {
        return this.drm.getKeyRequest(session.array(), initData, initDataType, MediaDrm.KEY_TYPE_STREAMING, null);
    }

    /** Opens a session for token and asks for its license through the listener. */
    public final void createSession(int token, int promiseId, String initDataType, byte[] initData) {
        try {
            ByteBuffer session = ByteBuffer.wrap(this.drm.openSession());
            this.sessions.put(token, session);
            try {
                MediaDrm.KeyRequest request = createKeyRequest(session, initData, initDataType);
                if (this.licenseListener != null) {
                    this.licenseListener.onSessionMessage(session.array(), request.getRequestType(), request.getData());
                }
            } catch (NotProvisionedException e) {
                this.pendingRequest = new Triple(session, initData, initDataType);
            }
        } catch (Exception e) {
            android.util.Log.e(this.tag, "Cannot open a session for promise " + promiseId, e);
        }
    }

    /** Hears the license requests of the sessions. */
    public interface LicenseListener {
        void onSessionMessage(byte[] sessionId, int requestType, byte[] request);
    }
}
