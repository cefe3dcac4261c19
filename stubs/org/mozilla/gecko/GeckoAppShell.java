/* Stand-in for Gecko's app shell, which no registry serves: it keeps what it is handed. */
package org.mozilla.gecko;

import android.content.Context;

public final class GeckoAppShell {
    public static final GeckoAppShell s = new GeckoAppShell();
    public static Object t;
    public Object value;

    /** The application context the runtime was made with. */
    public static Context getApplicationContext() {
        return org.mozilla.geckoview.GeckoRuntime.appContext();
    }

    public void k(Object value) {
        this.value = value;
    }
}
