package unnamed;

import android.util.Log;

import com.sylador.tvwebbrowser.webengine.gecko.GeckoWebEngine;

import org.json.JSONException;
import org.json.JSONObject;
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

    /**
     * The page's messages, JSON: {"search": words} opens the search engine's page for the words in
     * the tab; {"searchEngine": name, "url": address} picks the search engine, and the page is told
     * the one in use. Another message is only logged.
     */
    @Override
    public final void onPortMessage(Object message, WebExtension.Port port) {
        Log.d(GeckoWebEngine.TAG, "home page message: " + message);
        JSONObject json;
        try {
            json = new JSONObject(String.valueOf(message));
        } catch (JSONException e) {
            return;
        }
        WebTab tab = this.engine.getTab();
        if (json.has("search")) {
            this.engine.loadUrl(AppSettings.Companion.get(this.engine.getView().getContext()).searchUrl(json.optString("search")));
        } else if (json.has("searchEngine")) {
            new DispatchTask(tab, json.optString("searchEngine"), json.optString("url"), tab).run();
        }
    }

    @Override
    public final void onDisconnect(WebExtension.Port port) {
        if (this.engine.getAppHomePagePortDelegate() == this) {
            this.engine.setAppHomePagePortDelegate(null);
        }
    }
}
