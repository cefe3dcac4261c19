package com.sylador.tvwebbrowser.webengine.gecko

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import org.mozilla.geckoview.AllowOrDeny
import org.mozilla.geckoview.GeckoResult
import org.mozilla.geckoview.GeckoRuntime
import org.mozilla.geckoview.GeckoSession
import org.mozilla.geckoview.GeckoView
import org.json.JSONObject
import org.mozilla.geckoview.WebExtension
import org.mozilla.geckoview.WebRequestError
import org.mozilla.geckoview.WebResponse
import unnamed.DownloadRequest
import unnamed.FindResult
import unnamed.FindResultListener
import unnamed.FindableEngine
import unnamed.GeckoCallbackDispatcher
import unnamed.GeckoPermissionDelegate
import unnamed.GeckoPortDelegate
import unnamed.HomePagePortDelegate
import unnamed.MediaSessionState
import unnamed.MediaSourceInfo
import unnamed.MatchCache
import unnamed.MediaStateDispatcher
import unnamed.MenuContext
import unnamed.ObjectHolder
import unnamed.ParamsCallback
import unnamed.ObservableValue
import unnamed.PlaybackInfo
import unnamed.PlayerEngine
import unnamed.PromptDelegate
import unnamed.ResourceIds
import unnamed.RunnableTask
import unnamed.TaskRunnable
import unnamed.CursorDrawer
import unnamed.VirtualCursorController
import unnamed.VideoRequest
import unnamed.WebEngine
import unnamed.WebEngineProvider
import unnamed.WebEngineRegistry
import com.sylador.tvwebbrowser.TVBro
import unnamed.WebTab

/**
 * A tab's engine on GeckoView: one session shown in one view, its reports passed to the tab's
 * callback; its prompts and permission requests are asked on the screen.
 */
class GeckoWebEngine(val tab: WebTab) : WebEngine(), FindableEngine, VirtualCursorController, PlayerEngine {
    val session = GeckoSession()
    private var view: GeckoViewWithVirtualCursor? = null
    val promptDelegate = PromptDelegate(this)

    /** The port of the app's home page open in this tab, if any; a new one tells the tab's callback. */
    var appHomePagePortDelegate: HomePagePortDelegate? = null
        set(value) {
            field = value
            if (value != null) Handler(Looper.getMainLooper()).post(TaskRunnable(tab, 0))
        }

    /** The port delegate of the app's content script in this tab, if connected. */
    var appContentScriptPortDelegate: WebExtension.PortDelegate? = null

    /** The videos that each frame of the page reports, by the frame's port. */
    val frameVideos = LinkedHashMap<WebExtension.Port, List<VideoRequest>>()

    /** The media state and source that each frame of the page reports, by the frame's port. */
    val frameMedia = HashMap<WebExtension.Port, Pair<PlaybackInfo?, MediaSourceInfo?>>()

    /** The port of the page's top frame, once it asked for its zoom. */
    var topFramePort: WebExtension.Port? = null

    /** The page's media session: what it plays, null while none is active. */
    var sessionPlayback: PlaybackInfo? = null

    /** The app's content script in each page connects here; its messages go to a GeckoPortDelegate. */
    private val contentScript = object : WebExtension.MessageDelegate {
        override fun onConnect(port: WebExtension.Port) {
            val delegate = GeckoPortDelegate(port, this@GeckoWebEngine)
            port.setDelegate(delegate)
            appContentScriptPortDelegate = delegate
        }
    }

    /** The page's last zoom reply: the zoom it applied, whether it is zoomed in, its visual zoom (null when unknown). */
    var zoomReply: Triple<Int, Boolean, Double?>? = null

    init {
        session.promptDelegate = promptDelegate
        session.mediaSessionDelegate = MediaSessionState { sessionPlayback = it; callback?.onMediaChanged(it) }
        session.permissionDelegate = GeckoPermissionDelegate(this)
        // A burst of input restarts shows the keyboard again once it settles.
        session.textInput.delegate = unnamed.TextInputDelegateWrapper(session.textInput.delegate)
        // The app's pages in this session reach the engine through the app's web extension.
        runtime.webExtensionController.ensureBuiltIn(APP_WEB_EXTENSION_URI, APP_WEB_EXTENSION_ID)
            .accept({ RunnableTask(this, it, 17).run() }, GeckoCallbackDispatcher(26))
        session.contentDelegate = object : GeckoSession.ContentDelegate {
            override fun onTitleChange(session: GeckoSession, title: String) {
                callback?.onTitleChanged(title)
            }

            override fun onExternalResponse(session: GeckoSession, response: WebResponse) {
                val headers = response.headers
                callback?.onDownloadRequested(DownloadRequest(response.uri, tab.url, null, null, null,
                    headers["Content-Type"], headers["Content-Disposition"], headers["Content-Length"]?.toLongOrNull() ?: 0L,
                    null, headers["Accept-Ranges"] == "bytes", headers["ETag"], headers["Last-Modified"], null, 0))
            }

            /** A long press on a link: the cursor menu opens there; its link menu is the screen's. */
            override fun onContextMenu(session: GeckoSession, screenX: Int, screenY: Int, element: GeckoSession.ContentDelegate.ContextElement) {
                val screen = callback?.handler ?: return
                screen.showCursorMenu(MenuContext(tab, ParamsCallback(screen::showLinkMenu), getCursorDrawerDelegate(), element.baseUri,
                    element.linkUri, element.srcUri, element.title, element.altText, element.textContent, screenX, screenY))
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

            /** A page's new window opens when the popup rule of the tab's site lets it (ObjectHolder kind 28). */
            override fun onLoadRequest(session: GeckoSession, request: GeckoSession.NavigationDelegate.LoadRequest): GeckoResult<AllowOrDeny>? {
                val tabs = callback?.handler?.tabsModel
                if (tabs == null || request.target != GeckoSession.NavigationDelegate.TARGET_WINDOW_NEW) return null
                val allowed = ObjectHolder(tabs, tab).shouldBlockPopup(request.hasUserGesture, request.isRedirect)
                return GeckoResult.fromValue(if (allowed) AllowOrDeny.ALLOW else AllowOrDeny.DENY)
            }

            /** The new window is a tab after this one. */
            override fun onNewSession(session: GeckoSession, uri: String): GeckoResult<GeckoSession>? {
                val tabs = callback?.handler?.tabsModel ?: return null
                return GeckoResult.fromValue((tabs.openTab(uri, tabs.tabs.indexOf(tab) + 1).webEngine as GeckoWebEngine).session)
            }

            /** A page that the profile's site filter refused a moment ago shows the blocked page in its place. */
            override fun onLoadError(session: GeckoSession, uri: String, error: WebRequestError): GeckoResult<String>? {
                val match = MatchCache.cache[uri]?.takeIf { !it.isExpired(SystemClock.elapsedRealtime()) }?.match ?: return null
                val title = TextUtils.htmlEncode(runtime.context.getString(ResourceIds.site_blocked_title))
                return GeckoResult.fromValue("data:text/html," + Uri.encode("<title>$title</title><h1>$title</h1><p>${match.host}</p>"))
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
        return view ?: GeckoViewWithVirtualCursor(runtime.context).also {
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

    fun getUrl(): String? = tab.url

    /** A frame with no videos is forgotten. */
    fun onFrameVideos(port: WebExtension.Port, videos: List<VideoRequest>) {
        if (videos.isEmpty()) frameVideos.remove(port) else frameVideos[port] = videos
        callback?.onVideosChanged(frameVideos.values.flatten())
    }

    /** A frame with neither media state nor source is forgotten. */
    fun onFrameMedia(port: WebExtension.Port, state: PlaybackInfo?, source: MediaSourceInfo?) {
        if (state == null && source == null) frameMedia.remove(port) else frameMedia[port] = Pair(state, source)
    }

    fun onFrameGone(port: WebExtension.Port) {
        if (frameVideos.remove(port) != null) callback?.onVideosChanged(frameVideos.values.flatten())
        frameMedia.remove(port)
        if (topFramePort == port) topFramePort = null
    }

    fun onTopFrame(port: WebExtension.Port) {
        topFramePort = port
    }

    /** What the page is told to apply for a zoom in percent. */
    fun pageZoomSettings(zoom: Int): JSONObject = JSONObject().put("zoom", zoom)

    /** The page's top frame is told its site's zoom anew, as at its load; 100 too, undoing another. */
    fun refreshPageZoom() {
        val zoom = WebEngineRegistry.siteZoomSettings?.getPageZoom(tab.url) ?: return
        topFramePort?.postMessage(JSONObject().put("pageZoom", pageZoomSettings(zoom)))
    }

    fun onZoomReply(zoom: Int, zoomedIn: Boolean, visualZoom: Double?) {
        zoomReply = Triple(zoom, zoomedIn, visualZoom)
    }

    /** The script goes to the app's home page through its port, the one page that runs the app's calls. */
    override fun evaluateJavascript(script: String) {
        appHomePagePortDelegate?.port?.postMessage(JSONObject().put("eval", script))
    }

    override fun find(id: Any, query: String, forward: Boolean, listener: FindResultListener) {
        val flags = if (forward) 0 else GeckoSession.FINDER_FIND_BACKWARDS
        session.finder.find(query, flags).accept { result ->
            listener.updateFindResult(FindResult(id, query, result!!.current, result.total))
        }
    }

    override fun clearMatches() = session.finder.clear()

    /** The frames that report media are told to seek their video to a time in seconds. */
    override fun seekTo(seconds: Double) = tellMediaFrames(JSONObject().put("action", "seek").put("position", seconds))

    override fun resumePlayback() = tellMediaFrames(JSONObject().put("action", "play"))

    private fun tellMediaFrames(message: JSONObject) = frameMedia.keys.forEach { it.postMessage(message) }

    override fun getCursorDrawerDelegate(): CursorDrawer = (getView() as GeckoViewWithVirtualCursor).cursorDrawer

    override fun setVirtualCursorMode(enabled: Boolean) = getCursorDrawerDelegate().setEnabled(enabled)

    companion object : WebEngineProvider {
        const val TAG = "GeckoWebEngine"
        const val APP_WEB_EXTENSION_URI = "resource://android/assets/extension/"
        const val APP_WEB_EXTENSION_ID = "tvbro@browser.example"
        lateinit var runtime: GeckoRuntime

        /** The app's web extension, once registered. */
        @JvmField
        val appWebExtension = ObservableValue<WebExtension?>(null)

        /** Registers the app's web extension with the runtime. */
        override fun attach(context: Context, group: ViewGroup) {
            runtime = GeckoRuntime.create(context)
            // Page zoom requests read the sites' settings through it.
            WebEngineRegistry.siteZoomSettings = MediaStateDispatcher(TVBro.instance, 0)
            runtime.webExtensionController.ensureBuiltIn(APP_WEB_EXTENSION_URI, APP_WEB_EXTENSION_ID)
                .accept(GeckoCallbackDispatcher(27), GeckoCallbackDispatcher(25))
        }

        @JvmStatic
        fun handleError(error: Throwable) {
            Log.e(TAG, "Gecko call failed", error)
        }

        override fun create(tab: WebTab): WebEngine = GeckoWebEngine(tab)

        /** The app's web extension is loaded: the app's pages and its content script in the engine's session reach the engine through it. */
        @JvmStatic
        fun onExtensionLoaded(engine: GeckoWebEngine, extension: WebExtension) {
            engine.session.webExtensionController.setMessageDelegate(extension, unnamed.EngineMessageDelegate(engine), "tvbro")
            engine.session.webExtensionController.setMessageDelegate(extension, engine.contentScript, "tvbro_content")
        }

        /** callback hears whether the app's web extension is registered for the engine's pages. */
        @JvmStatic
        fun onCallbackReady(engine: GeckoWebEngine, callback: unnamed.ResolveCallback) {
            callback.invoke(appWebExtension.value != null)
        }
    }
}
