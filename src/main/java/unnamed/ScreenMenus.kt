package unnamed

import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.sylador.tvwebbrowser.TVBro
import com.sylador.tvwebbrowser.activity.main.view.PhoneActionsSheet
import com.sylador.tvwebbrowser.activity.main.view.PhoneMenuSheet
import com.sylador.tvwebbrowser.activity.main.view.PhoneSiteSheet
import com.sylador.tvwebbrowser.activity.main.view.PopupMenuView
import com.sylador.tvwebbrowser.activity.main.view.SitePanelView
import com.sylador.tvwebbrowser.activity.main.view.SiteSettingsView
import com.sylador.tvwebbrowser.webengine.gecko.GeckoWebEngine
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * The browser screen's menus, each made on first use: the phone main menu sheet, the site settings
 * of the page on screen (the TV site panel, the phone site sheet and the top of the main menu) and
 * the phone actions sheet. A site's choices are kept for its host alone.
 */
class ScreenMenus(@JvmField val controller: ScreenController) : MenuCallback, SiteSettingsCallback, PhoneTabSwitcherCallback {
    private val activity = controller.activity

    @JvmField
    val hostSettings: HostSettings = TVBro.instance.component.hostSettings

    /** The site settings views made so far. */
    private val siteViews = ArrayList<SiteSettingsView>()

    val menuSheet: PhoneMenuSheet by lazy {
        PhoneMenuSheet(activity).also {
            it.callback = this
            addSiteView(it.siteSettings)
            controller.addPanel(it, it.backCallback)
        }
    }

    val siteSheet: PhoneSiteSheet by lazy {
        PhoneSiteSheet(activity).also {
            addSiteView(it.siteSettings)
            controller.addPanel(it, it.backCallback)
        }
    }

    val actionsSheet: PhoneActionsSheet by lazy {
        PhoneActionsSheet(activity).also { controller.addPanel(it, it.backCallback) }
    }

    val sitePanel: SitePanelView by lazy {
        SitePanelView(activity).also {
            addSiteView(it.panel as SiteSettingsView)
            controller.addPanel(it, null)
        }
    }

    private fun addSiteView(view: SiteSettingsView) {
        view.callback = this
        siteViews.add(view)
    }

    /** The host of the page on screen; empty without one. */
    fun currentHost(): String = controller.shownTab()?.url?.let { Uri.parse(it).host } ?: ""

    /** Shows the current site's settings in view, which hides while no site is shown. */
    fun bindSite(view: SiteSettingsView) {
        val host = currentHost()
        view.visibility = if (host.isEmpty()) View.GONE else View.VISIBLE
        view.bind(host, hostSettings.isAdBlockEnabled(host), hostSettings.getBuiltInPlayer(host), hostSettings.getPageZoom(host))
    }

    /** Opens the phone main menu; its bookmark row tells whether the page is bookmarked. */
    fun showMenu() {
        val sheet = menuSheet
        bindSite(sheet.siteSettings)
        sheet.setBookmarked(false)
        val url = controller.shownTab()?.url
        if (url != null) {
            activity.lifecycleScope.launch { sheet.setBookmarked(bookmarks(BookmarkStore(activity), url).isNotEmpty()) }
        }
        slideIn(sheet, sheet.views.scrim, sheet.views.scrollView, sheet.backCallback)
    }

    /** Opens the phone site settings sheet. */
    fun showSiteSheet() {
        val sheet = siteSheet
        bindSite(sheet.siteSettings)
        slideIn(sheet, sheet.views.scrim, sheet.views.sheet, sheet.backCallback)
    }

    /** Opens the TV site settings panel below anchor, while a site is shown. */
    fun showSitePanel(anchor: View) {
        if (currentHost().isEmpty()) return
        val panel = sitePanel
        val settings = panel.panel as SiteSettingsView
        bindSite(settings)
        panel.showAnchored(anchor, activity.resources.getDimensionPixelSize(DimenIds.ds_site_panel_gap), settings.firstRow)
    }

    /** Shows a sheet: its scrim fades in and its panel slides up once laid out; back hides it. */
    private fun slideIn(sheet: View, scrim: View, panel: View, back: BackCallback) {
        scrim.animate().cancel()
        panel.animate().cancel()
        sheet.visibility = View.VISIBLE
        sheet.bringToFront()
        back.isEnabled = true
        scrim.alpha = 0f
        scrim.animate().alpha(1f).setDuration(200L).start()
        panel.visibility = View.INVISIBLE
        panel.post(SheetRunnable(panel, 2))
    }

    /** On TV the choices show in a popup menu beside the row, on phones in the actions sheet. */
    override fun showChoices(row: View, title: String, items: List<PopupMenuItem>) {
        if (controller.tv) {
            PopupMenuView.show(controller.popupMenu, row, items, null, 0, null, 0, 248)
        } else {
            actionsSheet.show(title, null, items)
        }
    }

    override fun onAdBlockChanged(host: String, enabled: Boolean) = save {
        suspendCoroutineUninterceptedOrReturn<Unit> { HostSettings.`setAdBlock$suspendImpl`(hostSettings, host, enabled, it) }
    }

    /** The site's player is chosen as in the player's menu (PlayerSelectCallback): kept, and the page loaded again. */
    override fun onPlayerChanged(host: String, builtIn: Boolean?) {
        PlayerSelectCallback(controller.holder.playerScreen, builtIn, PlayerSettings.get(activity), 0).invoke()
    }

    /** Keeps the site's zoom; its open pages take it. */
    override fun onZoomChanged(host: String, zoom: Int?) = save {
        SetPageZoomCoroutine(hostSettings, host, zoom)()
        controller.tabsModel.tabs.filter { Uri.parse(it.url).host == host }.forEach { (it.webEngine as? GeckoWebEngine)?.refreshPageZoom() }
    }

    /** Keeps a site's choice, then shows the site settings again. */
    fun save(block: suspend () -> Unit) {
        activity.lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) {
            block()
            siteViews.forEach(::bindSite)
        }
    }

    private suspend fun bookmarks(store: BookmarkStore, url: String): List<BookmarkItem> = store.all().filter { it.url == url }

    /** The settings screen opens here once it is in the build. */
    override fun onSettings() = controller.showSettings()

    override fun onForward() = controller.tabsModel.goForward()

    override fun onNewTab() = controller.openInNewTab(AppSettings.Companion.get(activity).homePageUrl)

    /** Tabs opened from now on are incognito, or no longer. */
    override fun onIncognito() {
        val app = TVBro.instance
        app.incognito = !app.incognito
        menuSheet.views.incognitoRow.isActivated = app.incognito
    }

    override fun onBookmark() {
        val tab = controller.shownTab() ?: return
        val url = tab.url
        val title = tab.title
        activity.lifecycleScope.launch {
            val store = BookmarkStore(activity)
            val found = bookmarks(store, url)
            if (found.isEmpty()) {
                store.insert(BookmarkItem().also { it.title = title; it.url = url }, 0L, false)
            } else {
                found.forEach { store.delete(it) }
            }
        }
    }

    override fun onFindInPage() = controller.showFindInPage()

    override fun onHistory() = controller.showHistory()

    override fun onBookmarks() = controller.showBookmarks()

    /** The downloads screen opens here once it is in the build. */
    override fun onDownloads() = controller.showDownloads()
}
