package unnamed;

/** The result of a PIN check during a lock-out: the PIN was not checked; remaining ms are left. */
public final class PinLockedOut {
    public final long remaining;

    public PinLockedOut(long remaining) {
        this.remaining = remaining;
    }
}
