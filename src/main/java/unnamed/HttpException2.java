package unnamed;

import java.io.IOException;

/**
 * Keeps the numeric statusCode beside the message, so callers need not parse the text.
 */
public final class HttpException2 extends IOException {
    public final int statusCode;

    public HttpException2(int statusCode) {
        super(LogFormat.prefixed(statusCode, "HTTP "));
        this.statusCode = statusCode;
    }
}
