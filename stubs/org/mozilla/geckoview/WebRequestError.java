/*
 * Stand-in for GeckoView's load error, which no registry serves: why a page did not load, by its
 * code and category. The stand-in session raises only a request blocked by an extension.
 */
package org.mozilla.geckoview;

public class WebRequestError extends Exception {
    public static final int ERROR_CATEGORY_CONTENT = 4;
    public static final int ERROR_BLOCKED = 0x81;
    public final int code;
    public final int category;

    public WebRequestError(int code, int category) {
        super("Load error " + code);
        this.code = code;
        this.category = category;
    }
}
