package unnamed;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Starts a web engine for the app and makes one WebEngine for each tab.
 */
public interface WebEngineProvider {
    /** Prepares the engine for the activity whose pages go into group; may throw. */
    void attach(Context context, ViewGroup group);

    WebEngine create(WebTab tab);

    /** Told before the app opens a menu over the page; an engine with nothing to close does nothing. */
    default void onMenuOpening() {
    }

    /** Starts the engine ahead of its first page; an engine that starts when attached does nothing. */
    default void start() {
    }
}
