/* Stand-in for GeckoView's web response, which no registry serves: the address, status and headers. */
package org.mozilla.geckoview;

import java.util.Collections;
import java.util.Map;

public class WebResponse {
    public final String uri;
    public final int statusCode;
    public final Map<String, String> headers;

    public WebResponse(String uri, int statusCode) {
        this(uri, statusCode, Collections.emptyMap());
    }

    public WebResponse(String uri, int statusCode, Map<String, String> headers) {
        this.uri = uri;
        this.statusCode = statusCode;
        this.headers = headers;
    }
}
