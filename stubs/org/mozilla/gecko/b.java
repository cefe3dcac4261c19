/*
 * Stand-in for the Gecko part that display contexts tell of configuration changes, which no
 * registry serves: it keeps the last configuration it was told.
 */
package org.mozilla.gecko;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

public final class b implements ComponentCallbacks {
    public Configuration configuration;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        this.configuration = newConfig;
    }

    @Override
    public void onLowMemory() {
    }
}
