package unnamed;

/**
 * Thrown for a status string that no SupportType is written as.
 */
public final class UnsupportedTypeException extends Exception {

    public UnsupportedTypeException(String value) {
        super("Status " + value + " not supported");
    }
}
