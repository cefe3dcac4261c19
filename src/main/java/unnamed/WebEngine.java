package unnamed;

import android.view.View;

/**
 * One tab's page engine: loads pages into its view and reports them to the tab's callback.
 */
public abstract class WebEngine {
    public NavigationCallback callback;

    public final NavigationCallback getCallback() {
        return this.callback;
    }

    public abstract View getView();

    public abstract void loadUrl(String url);

    public abstract void goBack();

    public abstract void goForward();

    public abstract void reload();

    public abstract void stopLoading();

    /** Runs script in the page. */
    public abstract void evaluateJavascript(String script);

    /** Ends the engine's page when its tab closes. */
    public abstract void destroy();
}
