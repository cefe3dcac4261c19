package com.sylador.tvwebbrowser.activity.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.KeyEvent
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.sylador.tvwebbrowser.TVBro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import unnamed.AllowedSetter
import unnamed.AppContextHolder
import unnamed.CursorModeSwitch
import unnamed.FaviconLoader
import unnamed.KeyBindings
import unnamed.LockedCallCoroutine
import unnamed.MainActivityCallback
import unnamed.ObjectWrapper
import unnamed.PinCrypto
import unnamed.PinDialog
import unnamed.ScreenMode
import unnamed.SettingKey
import unnamed.SiteFilterConfig
import unnamed.SiteFilterPrefs
import unnamed.SiteEntry
import unnamed.SiteFilterStore
import unnamed.SiteForm
import unnamed.SocketSiteCoroutine
import unnamed.StateStore
import unnamed.BrowserTask
import unnamed.AppSettings
import unnamed.LayoutIds
import unnamed.ProxySettings
import unnamed.ScreenController
import unnamed.SettingsModel
import unnamed.TabsModel
import unnamed.UpdateChecker
import unnamed.WebEngineRegistry
import unnamed.WebExtensionPortHandler

/**
 * The browser screen: attaches the registered web engine, then opens the home page in a tab.
 */
class MainActivity : AppCompatActivity(), unnamed.LifecycleActivity {
    lateinit var screen: ScreenController

    val tabsModel: TabsModel
        get() = screen.tabsModel

    val settingsModel by lazy { SettingsModel(this) }

    /** The services the screens share, made on first use (MultiTaskRunnable kind 12; its MainTask makes them through kind 16). */
    @Suppress("UNCHECKED_CAST")
    val services by unnamed.MultiTaskRunnable(unnamed.MainScreenModule(this), 12).invoke() as Lazy<unnamed.ActivityServices>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_main)
        screen = ScreenController(this)
        applyMode(resolveMode())
        MainActivityCallback(this, 4).invoke(AppSettings.Companion.get(this).isKeepScreenOn)
        lifecycleScope.launch {
            WebEngineRegistry.attachEngine(this@MainActivity, screen.holder.contentView)
            TVBro.instance.component.startAdBlock()
            ProxySettings.apply(this, AppSettings.Companion.get(this@MainActivity)).join()
            // A link the app was opened to view (a program of its TV channel) opens in place of the home page.
            val viewed = intent?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString
            screen.openInNewTab(viewed ?: AppSettings.Companion.get(this@MainActivity).homePageUrl)
            checkForUpdates()
        }
        started = true
    }

    /** Offers newer versions of the app from the update feed. */
    val updateChecker by lazy { UpdateChecker() }

    /**
     * Removes a leftover update.apk; then, when auto-check is on or the user asks (override), reads
     * the update feed and offers a newer version, at once when asked, else once a day.
     */
    @Suppress("UNCHECKED_CAST")
    fun checkForUpdates(override: Boolean = false) = lifecycleScope.launch {
        withContext(Dispatchers.IO, BrowserTask(TVBro.instance, null, 6) as suspend CoroutineScope.() -> Any?)
        if (override || updateChecker.isAutoUpdateEnabled()) {
            withContext(Dispatchers.IO, BrowserTask(updateChecker, null, 1) as suspend CoroutineScope.() -> Any?)
            updateChecker.showUpdateDialog(this@MainActivity, override)
        }
    }

    /** The built-in player, while it shows, takes the keys it handles; then a key bound in the settings runs its action. */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean =
        screen.holder.playerScreen.handleKeyEvent(event) || keyBindings.dispatch(event, screen) || super.dispatchKeyEvent(event)

    /** The keys bound to the browser's actions. */
    val keyBindings by lazy { KeyBindings.get(this) }

    /** Opens url, or search words, in the current tab. */
    fun loadUrl(url: String) = screen.tabsModel.navigate(url)

    /** Asks for spoken words; the first words recognized open as an address or a search. */
    fun startVoiceSearch() = listenForWords("voice_search") { loadUrl(it) }

    /** Asks for spoken words, its result kept under key; the first words recognized go to onWords. */
    fun listenForWords(key: String, onWords: (String) -> Unit) {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        activityResultRegistry.register(key, ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()?.let(onWords)
        }.launch(intent)
    }

    /** The TV bar's switch between the cursor and direct navigation. */
    @JvmField
    val modeSwitch = CursorModeSwitch(this)

    /** A D-pad key while nothing has the focus (as after the start) gives the page the focus. */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return currentFocus == null && keyCode in unnamed.DpadKeyCodes.KEY_CODES && screen.holder.contentView.requestFocus() ||
            super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // A profile switched while this screen was away is shown on return.
        MainActivityCallback(this, 1).invoke(resolveMode() != ScreenMode.KIDS)
    }

    /** The profile on screen. */
    @JvmField
    var screenMode = ScreenMode.MAIN

    /** True while a profile switch is under way. */
    @JvmField
    var switchingMode = false

    /** The profile state and the PIN, kept in the settings. */
    val modeState by lazy { StateStore(ObjectWrapper(AppSettings.Companion.get(this).prefs)) }

    /** The stored profile: the kids profile stays on, across starts, until its PIN leaves it. */
    fun resolveMode(): ScreenMode =
        if (modeState.storage.prefs.getString("kids_active", null) == "1") ScreenMode.KIDS else ScreenMode.MAIN

    /** Shows mode's profile and keeps it; its home page, or url, replaces the open tabs. */
    fun switchMode(mode: ScreenMode, url: String?) {
        switchingMode = true
        applyMode(mode)
        val values = mapOf("kids_active" to if (mode.isKids) "1" else "0")
        lifecycleScope.launch { modeState.save(values) }
        val tab = screen.tabsModel.openTab(url ?: AppSettings.Companion.get(this).homePageUrl, screen.tabsModel.tabs.size)
        screen.tabsModel.closeOtherTabs(tab)
        switchingMode = false
    }

    /** The kids profile keeps its own history and bookmarks (kids.db) and opens only the sites its filter lets through. */
    private fun applyMode(mode: ScreenMode) {
        screenMode = mode
        screen.profile = mode
        AppContextHolder.restrictedMode = mode.isKids
        WebEngineRegistry.siteFilter =
            if (mode.isKids) SiteFilterStore(File(filesDir, "sitefilter"), TVBro.instance.component.scope, ::kidsSiteFilter) else null
        // The extension learns whether to check pages; the icons of the sites the filter refuses are not looked up.
        WebExtensionPortHandler.instance?.sendConfig()
        FaviconLoader.isBlockedHost = { WebEngineRegistry.siteFilter?.match(Uri.parse("http://$it"), true, null) != null }
    }

    /** The kids profile's site filter, from its settings. */
    private fun kidsSiteFilter(): SiteFilterConfig {
        val prefs = SiteFilterPrefs.provider.get(this)
        return if (prefs.isEnabled) SiteFilterConfig(prefs.allowed, prefs.label, prefs.isBlocking) else SiteFilterConfig.DISABLED
    }

    /** The kids settings' "add site" form took input: a host it names is allowed from now on, in the running profile too. */
    fun addAllowedSite(input: String, form: SiteForm, field: TextView) = lifecycleScope.launch {
        val entry = SiteEntry(this@MainActivity)
        form.pendingInput = input
        SocketSiteCoroutine(entry, input, form)
        field.text = form.pendingInput
        val host = entry.normalizeHost(input) ?: return@launch
        AllowedSetter(TVBro.instance.component.hostSettings, host, System.currentTimeMillis(), null)()
        WebEngineRegistry.siteFilter?.let { LockedCallCoroutine(it, false, 1).invoke() }
    }

    /** Shows the stored profile, if another one is on screen. */
    fun refreshMode() {
        val mode = resolveMode()
        if (mode != screenMode) {
            switchMode(mode, null)
        }
    }

    fun canSwitchProfile() = !switchingMode

    /**
     * The menu's profile entry: the kids profile opens at once (once a PIN is chosen, the first
     * time); the main profile opens when its PIN is typed.
     */
    fun switchProfile() {
        if (screenMode.isKids) {
            pinDialog = PinDialog(this, false).also { it.onResult = MainActivityCallback(this, 2) }
        } else if (modeState.storage.prefs.getString("pin_hash", null) != null) {
            switchMode(ScreenMode.KIDS, null)
            return
        } else {
            pinDialog = PinDialog(this, true).also { it.onPinSet = { pin: String -> savePin(pin); switchMode(ScreenMode.KIDS, null) } }
        }
        pinDialog?.show()
    }

    /** The PIN dialog last shown. */
    @JvmField
    var pinDialog: PinDialog? = null

    /** Keeps pin's salted hash, which turns the kids profile on, and clears its lock-out. */
    private fun savePin(pin: String) {
        val salt = PinCrypto.newSalt()
        modeState.storage.putAll(mapOf("pin_salt" to PinCrypto.encode(salt), "pin_hash" to PinCrypto.encode(PinCrypto.hash(pin, salt)),
            "pin_fails" to null, "pin_last_fail" to null))
        modeState.storage.prefs.edit().putBoolean(SettingKey.KIDS_ENABLE.name, true).apply()
    }

    companion object {
        /** True once a MainActivity has been created in this process. */
        @JvmField
        var started = false
    }
}
