package unnamed;

/**
 * Where focus goes when the history list shows next: the entry with key, else the one at position.
 */
public final class HistoryHelper {
    public final int position;
    public final String key;

    public HistoryHelper(int position, String key) {
        this.position = position;
        this.key = key;
    }
}
