package unnamed;

/**
 * A site filter match and the time (elapsed realtime) it was made; kept for a minute.
 */
public final class CacheEntry {
    public static final long MAX_AGE = 60_000L;
    public final TrackerMatch match;
    public final long time;

    public CacheEntry(TrackerMatch match, long time) {
        this.match = match;
        this.time = time;
    }

    public final boolean isExpired(long now) {
        return now - this.time > MAX_AGE;
    }
}
