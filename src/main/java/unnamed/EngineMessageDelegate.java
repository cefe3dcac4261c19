/*
 * Handles messages from a GeckoView web extension for one engine. Each port connection gets a
 * HomePagePortDelegate bound to that port and engine, which is set on the port and also handed to
 * the engine.
 */
package unnamed;

import android.util.Log;

import com.sylador.tvwebbrowser.webengine.gecko.GeckoWebEngine;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

public final class EngineMessageDelegate implements WebExtension.MessageDelegate {
    public final GeckoWebEngine engine;

    public EngineMessageDelegate(GeckoWebEngine engine) {
        this.engine = engine;
    }

    @Override
    public final void onConnect(WebExtension.Port port) {
        // A null port throws here, before anything is logged or wired.
        port.getClass();
        Log.d(GeckoWebEngine.TAG, "onConnect: " + port);
        GeckoWebEngine engine = this.engine;
        HomePagePortDelegate portDelegate = new HomePagePortDelegate(port, engine);
        port.setDelegate(portDelegate);
        engine.setAppHomePagePortDelegate(portDelegate);
    }

    @Override
    public final GeckoResult onMessage(String message, Object content, WebExtension.MessageSender sender) {
        // A null argument throws NullPointerException before logging.
        message.getClass();
        content.getClass();
        sender.getClass();
        Log.d(GeckoWebEngine.TAG, "onMessage: " + message + ", " + content + ", " + sender);
        // Messages sent outside a port are only logged, and returning null gives the sender no
        // reply.
        return null;
    }
}
