/*
 * Stand-in for Gecko's media DRM bridge service, which no registry serves. There is no DRM device:
 * it keeps the callbacks and the sessions asked for, and reports nothing.
 */
package unnamed;

import java.util.ArrayList;

public final class MediaDrmBridgeImpl extends MediaDrmBridgeStub {
    public MediaDrmBridgeCallbacks callbacks;
    /** The init data types of the sessions requested, by request. */
    public final ArrayList<String> sessions = new ArrayList<>();

    public void setCallbacks(MediaDrmBridgeCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void request(int createSessionToken, int promiseId, String initDataType, byte[] initData) {
        this.sessions.add(initDataType);
    }

    public void update(int promiseId, String sessionId, byte[] response) {
    }

    public void close(int promiseId, String sessionId) {
    }

    public void reset() {
        this.sessions.clear();
    }

    public void queryStatus(byte[] keyId) {
    }

    public void remove(String sessionId) {
    }
}
