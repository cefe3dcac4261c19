package unnamed;

/**
 * Told how many entries are selected.
 */
public interface SelectionListener {
    void onSelectionChanged(int count);
}
