package unnamed

import android.content.Context
import android.view.ViewGroup

internal object WebEngineRegistry {
    @JvmField
    var pending: EngineEntry? = null
    @JvmField
    var active: EngineEntry? = null

    /** The engine's ad blocking, once started. */
    @JvmField
    @Volatile
    var contentBlocker: ContentBlocker? = null

    /** The site filter that the engine's requests pass, when one is set. */
    @JvmField
    @Volatile
    var siteFilter: SiteFilterStore? = null

    /** Answers the pages' zoom requests from the sites' settings, once the engine is attached. */
    @Volatile
    var siteZoomSettings: MediaStateDispatcher? = null

    /**
     * The engine becomes active only after attach returns; if attach throws, active keeps
     * its old value.
     */
    suspend fun attachEngine(context: Context, group: ViewGroup) {
        val engine = pending
        if (engine == null) {
            error("No web engine is registered")
        }
        engine.engine.attach(context, group)
        active = engine
    }
}
