package unnamed;

/**
 * Carries an error from Gecko's child process manager on to the caller, as its cause.
 */
public final class WrappedException extends Exception {
    public WrappedException(Throwable cause) {
        super(cause);
    }
}
