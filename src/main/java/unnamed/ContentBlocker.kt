package unnamed

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Ad blocking for the engine: whether a request is blocked and which elements a page hides, from
 * the filters that engineManager compiles; off everywhere when the setting is off, and on a site
 * whose ad blocking was turned off.
 */
class ContentBlocker(
    @JvmField val engineManager: FilterEngineManager,
    private val settings: AppSettings,
    private val scope: CoroutineScope,
) {
    /** Loads the stored engine, updates the lists that are due, then tells the extension. */
    fun start(): Job? {
        engineManager.enabled = settings.isAdBlockEnabled
        if (!engineManager.enabled) return null
        return scope.launch(Dispatchers.IO) {
            engineManager.updateLists()
            LockedCallCoroutine(engineManager, false, 0).invoke()
            withContext(Dispatchers.Main) { WebExtensionPortHandler.instance?.sendConfig() }
        }
    }

    /** The settings changed the lists: they are fetched and built at once, then the extension is told. */
    fun updateNow(): Job = scope.launch {
        engineManager.launchUpdate {}.join()
        withContext(Dispatchers.Main) { WebExtensionPortHandler.instance?.sendConfig() }
    }

    /**
     * Whether the request for url of type (as web extensions name types) is blocked. The page is
     * the top document, else the request's own document; a main-frame request is its own
     * document. tabId is not used.
     */
    fun matches(url: Uri, type: String, tabId: Any?, isMainFrame: Boolean, documentUri: Uri?, topUri: Uri?): Boolean {
        val engine = engineManager.engine
        val host = url.host?.lowercase(Locale.ROOT)
        if (engine == null || host == null || !engineManager.enabled) return false
        val pageHost = (topUri ?: documentUri)?.host?.lowercase(Locale.ROOT)
        if (pageHost != null && !isSiteEnabled(pageHost)) return false
        val documentHost = if (isMainFrame) host else documentUri?.host?.lowercase(Locale.ROOT) ?: pageHost
        return engine.matches(url.toString(), host, type, documentHost)
    }

    /** The style sheet that hides elements on page: its generic part or its site's; empty where nothing is blocked. */
    fun hidingStyles(page: Uri, generic: Boolean): String {
        val engine = engineManager.engine
        val host = page.host?.lowercase(Locale.ROOT)
        if (engine == null || host == null || !engineManager.enabled || !isSiteEnabled(host)) return ""
        return engine.hidingCss(host, generic)
    }

    /** False once ad blocking was turned off for the host. */
    fun isSiteEnabled(host: String): Boolean = host !in sitesOff()

    fun setSiteEnabled(host: String, enabled: Boolean) {
        val sites = HashSet(sitesOff())
        if (enabled) sites.remove(host) else sites.add(host)
        settings.prefs.edit().putStringSet(SITES_OFF, sites).apply()
    }

    private fun sitesOff(): Set<String> = settings.prefs.getStringSet(SITES_OFF, null) ?: emptySet()

    companion object {
        const val SITES_OFF = "adblock_sites_off"
    }
}
