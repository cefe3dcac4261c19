/*
 * Unchecked exception with message-only, message-and-cause and cause-only constructors. Each one
 * passes straight to RuntimeException.
 */
package unnamed;

public class RuntimeWrapperException extends RuntimeException {
    private static final long serialVersionUID = -4738336175050337570L;

    public RuntimeWrapperException(String message) {
        super(message);
    }

    public RuntimeWrapperException(String message, Throwable cause) {
        super(message, cause);
    }

    public RuntimeWrapperException(Throwable cause) {
        super(cause);
    }
}
