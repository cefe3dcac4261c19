package unnamed;

/**
 * The owner of the phone history panel; the panel tells it nothing yet.
 */
public interface HistoryListener {
}
