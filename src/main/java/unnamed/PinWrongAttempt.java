package unnamed;

/** The result of a wrong PIN: the lock-out it started (0 for none) and the tries left before one. */
public final class PinWrongAttempt {
    public final long lockout;
    public final int triesLeft;

    public PinWrongAttempt(long lockout, int triesLeft) {
        this.lockout = lockout;
        this.triesLeft = triesLeft;
    }
}
