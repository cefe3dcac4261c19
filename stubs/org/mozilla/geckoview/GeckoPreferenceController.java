/*
 * Stand-in for GeckoView's preference controller, which no registry serves. It keeps the engine
 * preferences in memory for the process, with defaults for the network.proxy ones (no proxy);
 * the stand-in session sends its requests through the proxy they name.
 */
package org.mozilla.geckoview;

import org.mozilla.gecko.util.GeckoBundle;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GeckoPreferenceController {
    private static final Map<String, Object> PREFS = new HashMap<>();

    static {
        for (String name : new String[] {"http", "ssl", "socks", "no_proxies_on"}) {
            PREFS.put("network.proxy." + name, "");
        }
        for (String name : new String[] {"type", "http_port", "ssl_port", "socks_port"}) {
            PREFS.put("network.proxy." + name, 0);
        }
        PREFS.put("network.proxy.socks_version", 5);
        PREFS.put("network.proxy.socks_remote_dns", false);
        PREFS.put("network.proxy.socks5_remote_dns", false);
        PREFS.put("network.proxy.failover_direct", true);
    }

    private GeckoPreferenceController() {
    }

    /** A preference to set: its name, value and branch. */
    public static final class SetGeckoPreference<T> {
        public final String name;
        public final T value;
        public final int branch;

        private SetGeckoPreference(String name, T value, int branch) {
            this.name = name;
            this.value = value;
            this.branch = branch;
        }

        public static SetGeckoPreference<String> setStringPref(String name, String value, int branch) {
            return new SetGeckoPreference<>(name, value, branch);
        }

        public static SetGeckoPreference<Integer> setIntPref(String name, int value, int branch) {
            return new SetGeckoPreference<>(name, value, branch);
        }

        public static SetGeckoPreference<Boolean> setBoolPref(String name, boolean value, int branch) {
            return new SetGeckoPreference<>(name, value, branch);
        }
    }

    /** Sets each preference; the result tells for each name whether it was taken. */
    public static synchronized GeckoResult<Map<String, Boolean>> setGeckoPrefs(
            List<? extends SetGeckoPreference<?>> prefs) {
        Map<String, Boolean> taken = new LinkedHashMap<>();
        for (SetGeckoPreference<?> pref : prefs) {
            Object old = PREFS.get(pref.name);
            // A known preference keeps its type.
            boolean ok = old == null || old.getClass() == pref.value.getClass();
            if (ok) {
                PREFS.put(pref.name, pref.value);
            }
            taken.put(pref.name, ok);
        }
        return GeckoResult.fromValue(taken);
    }

    /** The values of the names that have one. */
    public static synchronized GeckoResult<Map<String, Object>> getGeckoPrefs(List<String> names) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (String name : names) {
            if (PREFS.containsKey(name)) {
                values.put(name, PREFS.get(name));
            }
        }
        return GeckoResult.fromValue(values);
    }

    /**
     * The proxy a request to uri goes through: with type 1 (manual), the HTTP proxy for http, the
     * SSL proxy for https, else the SOCKS proxy; none for hosts that no_proxies_on lists, by name
     * or by a ".domain" suffix, nor, with "<local>", for names without a dot.
     */
    public static synchronized Proxy proxyFor(String uri) throws Exception {
        String host = new URL(uri).getHost();
        if (!Integer.valueOf(1).equals(PREFS.get("network.proxy.type")) || host.isEmpty()) {
            return Proxy.NO_PROXY;
        }
        for (String entry : ((String) PREFS.get("network.proxy.no_proxies_on")).split(",")) {
            entry = entry.trim();
            if (entry.equals(host) || entry.startsWith(".") && host.endsWith(entry)
                    || entry.equals("<local>") && !host.contains(".")) {
                return Proxy.NO_PROXY;
            }
        }
        String kind = uri.startsWith("https:") ? "ssl" : "http";
        String proxyHost = (String) PREFS.get("network.proxy." + kind);
        Proxy.Type type = Proxy.Type.HTTP;
        if (proxyHost.isEmpty()) {
            kind = "socks";
            proxyHost = (String) PREFS.get("network.proxy.socks");
            type = Proxy.Type.SOCKS;
        }
        int port = (Integer) PREFS.get("network.proxy." + kind + "_port");
        return proxyHost.isEmpty() ? Proxy.NO_PROXY : new Proxy(type, new InetSocketAddress(proxyHost, port));
    }

    /** What Gecko answers about a preference reaches the app as its "value", errors as they came. */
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
