package unnamed;

import org.mozilla.geckoview.WebExtension;

/**
 * Receives the port that the app's web extension opens from its background script; the port
 * handler answers the extension's request checks on it.
 */
public final class BackgroundMessageDelegate implements WebExtension.MessageDelegate {
    @Override
    public final void onConnect(WebExtension.Port port) {
        port.setDelegate(new WebExtensionPortHandler(port));
    }
}
