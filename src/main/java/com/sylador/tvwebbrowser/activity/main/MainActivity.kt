package com.sylador.tvwebbrowser.activity.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.sylador.tvwebbrowser.TVBro
import kotlinx.coroutines.launch
import unnamed.AppSettings
import unnamed.LayoutIds
import unnamed.ProxyPrefs
import unnamed.ProxySettings
import unnamed.ScreenController
import unnamed.SettingsModel
import unnamed.TabsModel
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
            ProxyPrefs.updateProxy(ProxySettings.from(AppSettings.Companion.get(this@MainActivity)))
            screen.openInNewTab(AppSettings.Companion.get(this@MainActivity).homePageUrl)
        }
        started = true
    }

    /** Opens url, or search words, in the current tab. */
    fun loadUrl(url: String) = screen.tabsModel.navigate(url)

    companion object {
        /** True once a MainActivity has been created in this process. */
        @JvmField
        var started = false
    }
}
