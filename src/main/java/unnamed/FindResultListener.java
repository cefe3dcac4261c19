package unnamed;

/**
 * Hears a find in page result; null when find in page closed.
 */
public interface FindResultListener {
    void updateFindResult(FindResult result);
}
