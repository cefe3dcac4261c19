package unnamed;

import java.io.IOException;

/**
 * Keeps the status code, and builds the message from it with the prefix "HTTP ".
 * Keeps the numeric statusCode beside the message, so callers need not parse the text.
 */
public final class HttpException extends IOException {
    public final int statusCode;

    public HttpException(int statusCode) {
        super(LogFormat.prefixed(statusCode, "HTTP "));
        this.statusCode = statusCode;
    }
}
