package unnamed;

/**
 * Hears that what it subscribed to changed.
 */
public interface Subscriber {
    void onNotified();
}
