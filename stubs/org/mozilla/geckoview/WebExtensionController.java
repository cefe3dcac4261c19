/*
 * Stand-in for GeckoView's web extension controller, which no registry serves. It installs
 * nothing: a built-in extension is known by its location and id.
 */
package org.mozilla.geckoview;

public class WebExtensionController {
    /** The extension at uri (one shipped in the app's assets) under id, once ready. */
    public GeckoResult<WebExtension> ensureBuiltIn(String uri, String id) {
        return GeckoResult.fromValue(new WebExtension(uri, id, new WebExtension.MetaData(null)));
    }
}
