package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The recent main-frame matches of the site filter, by request URL.
 */
public final class MatchCache {
    public static final ConcurrentHashMap<String, CacheEntry> cache = new ConcurrentHashMap<>();

    private MatchCache() {
    }
}
