package com.sylador.tvwebbrowser.webengine.gecko

import android.content.Context
import android.view.View
import android.view.ViewGroup
import org.mozilla.geckoview.GeckoRuntime
import org.mozilla.geckoview.GeckoSession
import org.mozilla.geckoview.GeckoView
import unnamed.WebEngine
import unnamed.WebEngineProvider
import unnamed.WebTab

/**
 * A tab's engine on GeckoView: one session shown in one view, its reports passed to the tab's
 * callback.
 */
class GeckoWebEngine(val tab: WebTab) : WebEngine() {
    val session = GeckoSession()
    private var view: GeckoView? = null

    init {
        session.contentDelegate = object : GeckoSession.ContentDelegate {
            override fun onTitleChange(session: GeckoSession, title: String) {
                callback?.onTitleChanged(title)
            }
        }
        session.navigationDelegate = object : GeckoSession.NavigationDelegate {
            override fun onLocationChange(session: GeckoSession, url: String) {
                callback?.onUrlChanged(url)
            }

            override fun onCanGoBack(session: GeckoSession, canGoBack: Boolean) {
                tab.canGoBack = canGoBack
            }

            override fun onCanGoForward(session: GeckoSession, canGoForward: Boolean) {
                tab.canGoForward = canGoForward
            }
        }
        session.progressDelegate = object : GeckoSession.ProgressDelegate {
            override fun onPageStart(session: GeckoSession, url: String) {
                callback?.onLoadingChanged(true)
            }

            override fun onPageStop(session: GeckoSession, success: Boolean) {
                callback?.onLoadingChanged(false)
            }
        }
        session.progressDelegate = object : GeckoSession.ProgressDelegate {
            override fun onPageStart(session: GeckoSession, url: String) {
                callback?.onLoadingChanged(true)
            }

            override fun onPageStop(session: GeckoSession, success: Boolean) {
                callback?.onLoadingChanged(false)
            }
        }
    }

    override fun getView(): View {
        return view ?: GeckoView(runtime.context).also {
            it.setSession(session)
            view = it
        }
    }

    override fun loadUrl(url: String) {
        if (!session.isOpen) {
            session.open(runtime)
        }
        session.loadUri(url)
    }

    override fun goBack() = session.goBack()

    override fun goForward() = session.goForward()

    override fun reload() = session.reload()

    override fun stopLoading() = session.stop()

    override fun destroy() = session.close()

    companion object : WebEngineProvider {
        const val TAG = "GeckoWebEngine"
        lateinit var runtime: GeckoRuntime

        override fun attach(context: Context, group: ViewGroup) {
            runtime = GeckoRuntime.create(context)
        }

        override fun create(tab: WebTab): WebEngine = GeckoWebEngine(tab)
    }
}
