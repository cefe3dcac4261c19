/*
 * Two suspend entry points: one serialises client handling on the site's mutex, and the other
 * validates and adds a host, then reloads the site list and refreshes the form.
 */
package unnamed

import java.net.Socket

object SocketSiteCoroutine {
    suspend operator fun invoke(site: SocketSite, socket: Socket) {
        val mutex = site.mutex
        // Unlocking in finally releases the mutex even when handleClient throws, so later clients
        // are not left waiting.
        mutex.lock()
        try {
            site.handleClient(socket)
        } finally {
            mutex.unlock()
        }
    }

    suspend operator fun invoke(entry: SiteEntry, input: String, form: SiteForm) {
        val host = entry.normalizeHost(input)
        if (host == null) {
            form.messages.show(R.drawable.ic_warning, form.resolveString(R.string.settings_kids_add_site_invalid))
        } else {
            form.pendingInput = ""
            entry.addSite(host)
            form.sites = entry.loadSites()
            form.messages.show(R.drawable.ic_check, form.context.getString(R.string.settings_kids_site_added, host))
            form.refresh()
        }
    }
}
