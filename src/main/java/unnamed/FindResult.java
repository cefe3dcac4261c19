package unnamed;

import android.content.res.Resources;

/**
 * The matches of one search: which of them is current (from 1; 0 when none) out of how many.
 */
public final class FindResult {
    /** Engines count at most this many matches. */
    public static final int MATCH_LIMIT = 1000;
    /** The search this result answers. */
    public final Object id;
    public final String query;
    public final int current;
    public final int total;

    public FindResult(Object id, String query, int current, int total) {
        this.id = id;
        this.query = query;
        this.current = current;
        this.total = total;
    }

    public final boolean hasMatches() {
        return this.total > 0;
    }

    /** "2/5" ("2/1000+" at the limit); null while the query is empty. */
    public final String label(Resources resources) {
        if (this.query.isEmpty()) {
            return null;
        }
        int format = this.total >= MATCH_LIMIT ? StringResources.find_in_page_count_many : StringResources.find_in_page_count;
        return resources.getString(format, this.current, this.total);
    }
}
