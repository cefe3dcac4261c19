package unnamed;

/**
 * Told when a screen has closed.
 */
public interface OnClosedListener {
    void invoke();
}
