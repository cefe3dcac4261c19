/*
 * Abstract checked exception base; each of its three constructors passes the message, the cause or
 * both straight to Exception.
 */
package unnamed;

public abstract class AppException extends Exception {
    public AppException(String message) {
        super(message);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }

    public AppException(Throwable cause) {
        super(cause);
    }
}
