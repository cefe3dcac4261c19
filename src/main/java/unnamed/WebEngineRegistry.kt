package unnamed

import android.content.Context
import android.view.ViewGroup

internal object WebEngineRegistry {
    var pendingEngine: ReadWebEngine? = null
    var activeEngine: ReadWebEngine? = null

    @Volatile
    var thumbnailCache: ReadThumbnailCache? = null

    @Volatile
    var settingsStore: ReadSettingsStore? = null

    @Volatile
    var bookmarkStore: ReadBookmarkStore? = null

    /**
     * The engine becomes active only after attach returns; if attach throws, activeEngine keeps
     * its old value.
     */
    suspend fun attachEngine(context: Context, group: ViewGroup) {
        val engine = pendingEngine
        if (engine == null) {
            error("No web engine is registered")
        }
        engine.implementation.attach(context, group)
        activeEngine = engine
    }
}
