/*
 * Switches GeckoView's network proxy preferences on and off, keeping the values they had before
 * the first switch-on so that clearing can restore them. updateProxy builds the proxy preference
 * map, reads the current values into savedPrefs only when none are held, then writes the map
 * through applyPrefs, which suspends until Gecko's result arrives. Calling updateProxy with null
 * writes the saved values back and forgets them.
 */
package unnamed

import android.util.Log
import org.mozilla.geckoview.GeckoPreferenceController
import kotlin.coroutines.suspendCoroutine

internal object ProxyPrefs {
    /**
     * Non-null while a proxy is set; later updates keep the first saved values.
     */
    private var savedPrefs: Map<String, Any>? = null

    private suspend fun applyPrefs(prefs: Map<String, Any?>) {
        // Saved values that are not String, Int or Boolean are skipped and so are not written
        // back.
        val geckoPrefs = prefs.mapNotNull { (key, value) ->
            when (value) {
                is String -> GeckoPreferenceController.SetGeckoPreference.setStringPref(key, value, 1)
                is Int -> GeckoPreferenceController.SetGeckoPreference.setIntPref(key, value, 1)
                is Boolean -> GeckoPreferenceController.SetGeckoPreference.setBoolPref(key, value, 1)
                else -> null
            }
        }
        // Suspends until one of the two handlers resumes cont.
        suspendCoroutine { cont ->
            GeckoPreferenceController.setGeckoPrefs(geckoPrefs)
                .then(ProxyPrefsCallback(cont), ApplyPrefsFailure(cont))
        }
    }

    suspend fun updateProxy(proxy: ProxySettings?) {
        if (proxy == null) {
            // Null when no proxy was set, so clearing twice does nothing.
            val prefs = savedPrefs ?: return
            applyPrefs(prefs)
            // Reached only if applyPrefs returns, so the saved values survive a failed restore.
            savedPrefs = null
            Log.i("GeckoProxyPrefs", "Proxy cleared")
            return
        }
        // Strips IPv6 brackets, so "[::1]" becomes "::1".
        val host = proxy.host.trim('[', ']')
        // HTTP proxies fill the http and ssl fields; any other type fills the socks fields and
        // turns on remote DNS.
        val httpProxy = proxy.type == ProxyType.HTTP
        // "example.com" yields "example.com" and ".example.com", so its subdomains also bypass the
        // proxy.
        val localDomains = ProxySettings.bypassDomains.flatMap { listOf(it, ".$it") }
            .plus(ProxySettings.bypassHosts)
            .plus("<local>")

        val geckoPrefs = mapOf(
            "network.proxy.type" to 1,
            "network.proxy.http" to (if (httpProxy) host else ""),
            "network.proxy.http_port" to (if (httpProxy) proxy.port else 0),
            "network.proxy.ssl" to (if (httpProxy) host else ""),
            "network.proxy.ssl_port" to (if (httpProxy) proxy.port else 0),
            "network.proxy.socks" to (if (httpProxy) "" else host),
            "network.proxy.socks_port" to (if (httpProxy) 0 else proxy.port),
            "network.proxy.socks_version" to 5,
            "network.proxy.socks_remote_dns" to !httpProxy,
            "network.proxy.socks5_remote_dns" to !httpProxy,
            "network.proxy.no_proxies_on" to localDomains.joinToString(", "),
            "network.proxy.failover_direct" to false
        )

        // Remember the original values once so they can be restored when the proxy is cleared
        if (savedPrefs == null) {
            val prefsNames = geckoPrefs.keys.toList()
            // Read before applyPrefs runs, so these are the pre-proxy values.
            val prefs = suspendCoroutine { cont ->
                GeckoPreferenceController.getGeckoPrefs(prefsNames)
                    .then(GetPrefsSuccess(cont), GetPrefsFailure(cont))
            }
            savedPrefs = prefs
        }
        applyPrefs(geckoPrefs)
        Log.i("GeckoProxyPrefs", "Proxy set: $proxy")
    }
}
