package unnamed;

/**
 * A media DRM session asked for before the device was provisioned: its token, promise id, init
 * data and init data type.
 */
public final class PendingSession {
    public final int first;
    public final int second;
    public final byte[] third;
    public final String fourth;

    public PendingSession(int token, int promiseId, byte[] initData, String initDataType) {
        this.first = token;
        this.second = promiseId;
        this.third = initData;
        this.fourth = initDataType;
    }
}
