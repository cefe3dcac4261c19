/*
 * Stand-in for GeckoView's preference calls, which no registry serves: what Gecko answers about a
 * preference reaches the app as its "value", and its errors as they came.
 */
package org.mozilla.geckoview;

import org.mozilla.gecko.util.GeckoBundle;

public final class GeckoPreferenceController {
    private GeckoPreferenceController() {
    }

    private static Object value(GeckoBundle bundle) {
        return bundle == null ? null : bundle.get("value");
    }

    public static Object a(GeckoBundle bundle) {
        return value(bundle);
    }

    public static Object b(GeckoBundle bundle) {
        return value(bundle);
    }

    public static Object e(GeckoBundle bundle) {
        return value(bundle);
    }

    public static Object f(GeckoBundle bundle) {
        return value(bundle);
    }

    public static Object i(GeckoBundle bundle) {
        return value(bundle);
    }

    public static Object l(GeckoBundle bundle) {
        return value(bundle);
    }

    public static Throwable c(Throwable error) {
        return error;
    }

    public static Throwable d(Throwable error) {
        return error;
    }

    public static Throwable g(Throwable error) {
        return error;
    }

    public static Throwable h(Throwable error) {
        return error;
    }

    public static Throwable j(Throwable error) {
        return error;
    }

    public static Throwable k(Throwable error) {
        return error;
    }
}
