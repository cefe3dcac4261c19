package unnamed;

/**
 * An engine that can find text in its page.
 */
public interface FindableEngine {
    /**
     * Finds query in the page: the first match for a new query, else the next one (the previous
     * one when forward is false). The result, tagged with id, goes to listener.
     */
    void find(Object id, String query, boolean forward, FindResultListener listener);

    /** Forgets the query and its matches. */
    void clearMatches();
}
