package com.sylador.tvwebbrowser.activity.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.sylador.tvwebbrowser.TVBro
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BrowserTask
import unnamed.AppSettings
import unnamed.LayoutIds
import unnamed.ProxyPrefs
import unnamed.ProxySettings
import unnamed.ScreenController
import unnamed.SettingsModel
import unnamed.TabsModel
import unnamed.UpdateChecker
import unnamed.WebEngineRegistry

/**
 * The browser screen: attaches the registered web engine, then opens the home page in a tab.
 */
class MainActivity : AppCompatActivity() {
    lateinit var screen: ScreenController

    val tabsModel: TabsModel
        get() = screen.tabsModel

    val settingsModel by lazy { SettingsModel(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_main)
        screen = ScreenController(this)
        lifecycleScope.launch {
            WebEngineRegistry.attachEngine(this@MainActivity, screen.holder.contentView)
            TVBro.instance.component.startAdBlock()
            TVBro.instance.component.startProxyRelay()
            ProxyPrefs.updateProxy(ProxySettings.from(AppSettings.Companion.get(this@MainActivity)))
            screen.openInNewTab(AppSettings.Companion.get(this@MainActivity).homePageUrl)
            checkForUpdates()
        }
        started = true
    }

    /** Offers newer versions of the app from the update feed. */
    val updateChecker by lazy { UpdateChecker() }

    /**
     * Removes a leftover update.apk; then, when auto-check is on, reads the update feed and offers a
     * newer version.
     */
    @Suppress("UNCHECKED_CAST")
    fun checkForUpdates() = lifecycleScope.launch {
        withContext(Dispatchers.IO, BrowserTask(TVBro.instance, null, 6) as suspend CoroutineScope.() -> Any?)
        if (updateChecker.isAutoUpdateEnabled()) {
            withContext(Dispatchers.IO, BrowserTask(updateChecker, null, 1) as suspend CoroutineScope.() -> Any?)
            updateChecker.showUpdateDialog(this@MainActivity, false)
        }
    }

    /** Opens url, or search words, in the current tab. */
    fun loadUrl(url: String) = screen.tabsModel.navigate(url)

    companion object {
        /** True once a MainActivity has been created in this process. */
        @JvmField
        var started = false
    }
}
