package unnamed;

/** media3's SntpClient state (private there): whether the NTP time is known, and its offset. */
public final class TimeSync {
    public static final Object lock = new Object();
    public static boolean initialized;
    public static long elapsedRealtimeOffsetMs;

    private TimeSync() {
    }
}
