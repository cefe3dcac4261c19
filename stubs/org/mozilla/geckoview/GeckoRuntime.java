/*
 * Stand-in for GeckoView's runtime, which no registry serves. It starts no browser engine: it only
 * keeps the application context that the stand-in sessions load pages for.
 */
package org.mozilla.geckoview;

import android.content.Context;

public final class GeckoRuntime {
    private static GeckoRuntime sDefault;
    private final Context mContext;
    private final WebExtensionController mExtensions = new WebExtensionController();

    private GeckoRuntime(Context context) {
        mContext = context.getApplicationContext();
    }

    /** The runtime is made once per application, as GeckoView allows only one. */
    public static synchronized GeckoRuntime create(Context context) {
        // A new application (a new test's, under Robolectric) gets a runtime of its own.
        if (sDefault == null || sDefault.mContext != context.getApplicationContext()) {
            sDefault = new GeckoRuntime(context);
        }
        return sDefault;
    }

    public Context getContext() {
        return mContext;
    }

    /** The default runtime's application context, or null before one is made. */
    public static synchronized Context appContext() {
        return sDefault == null ? null : sDefault.mContext;
    }

    public WebExtensionController getWebExtensionController() {
        return mExtensions;
    }

    /** An answer as Gecko reads it: true allows. */
    public static Boolean h(AllowOrDeny answer) {
        return answer == AllowOrDeny.ALLOW;
    }
}
