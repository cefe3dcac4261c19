package unnamed;

import android.util.Log;

import com.sylador.tvwebbrowser.webengine.gecko.GeckoWebEngine;

import org.mozilla.geckoview.WebExtension;

/**
 * The port from the app's home page in a tab; the engine forgets it when it disconnects.
 */
public final class HomePagePortDelegate implements WebExtension.PortDelegate {
    public final WebExtension.Port port;
    public final GeckoWebEngine engine;

    public HomePagePortDelegate(WebExtension.Port port, GeckoWebEngine engine) {
        this.port = port;
        this.engine = engine;
    }

    @Override
    public final void onPortMessage(Object message, WebExtension.Port port) {
        Log.d(GeckoWebEngine.TAG, "home page message: " + message);
    }

    @Override
    public final void onDisconnect(WebExtension.Port port) {
        if (this.engine.getAppHomePagePortDelegate() == this) {
            this.engine.setAppHomePagePortDelegate(null);
        }
    }
}
