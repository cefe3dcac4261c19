package unnamed;

/** Focus work that a panel runs once, when it shows its next state. */
public interface PendingFocus {
    void run();
}
