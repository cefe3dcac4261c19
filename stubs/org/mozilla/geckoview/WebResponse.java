/* Stand-in for GeckoView's web response, which no registry serves: the address and status. */
package org.mozilla.geckoview;

public class WebResponse {
    public final String uri;
    public final int statusCode;

    public WebResponse(String uri, int statusCode) {
        this.uri = uri;
        this.statusCode = statusCode;
    }
}
