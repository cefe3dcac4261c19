package unnamed;

/**
 * Told when an observed value or list changes.
 */
public interface ValueObserver {
    void onChanged(Object value);
}
