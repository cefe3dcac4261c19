/*
 * Stand-in for GeckoView's web extension controller, which no registry serves. It installs
 * nothing: a built-in extension is known by its location and id; asked again for the same one, it
 * gives the one it made, whose background script checks the sessions' requests.
 */
package org.mozilla.geckoview;

import java.util.LinkedHashMap;
import java.util.Map;

public class WebExtensionController {
    private final Map<String, WebExtension> mInstalled = new LinkedHashMap<>();

    /** The extension at uri (one shipped in the app's assets) under id, once ready. */
    public GeckoResult<WebExtension> ensureBuiltIn(String uri, String id) {
        WebExtension extension = mInstalled.get(id);
        if (extension == null || !extension.location.equals(uri)) {
            extension = new WebExtension(uri, id, new WebExtension.MetaData(null));
            mInstalled.put(id, extension);
        }
        return GeckoResult.fromValue(extension);
    }

    /** Whether an installed extension's background script blocks the request (see WebExtension.blocks). */
    boolean blocks(String url, String type, String documentUrl) {
        for (WebExtension extension : mInstalled.values()) {
            if (extension.blocks(url, type, documentUrl)) {
                return true;
            }
        }
        return false;
    }
}
