package unnamed;

/**
 * Told when the icon shown for a site changes.
 */
public interface IconChangeListener {
    void onIconChanged();
}
