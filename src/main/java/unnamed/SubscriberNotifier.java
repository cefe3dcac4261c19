package unnamed;

/**
 * Tells subscribers of a change.
 */
public final class SubscriberNotifier {
    private SubscriberNotifier() {
    }

    public static void notifySubscriber(Subscriber subscriber) {
        subscriber.onNotified();
    }
}
