package unnamed

import android.content.Context
import android.view.ViewGroup

internal object WebEngineRegistry {
    @JvmField
    var pending: EngineEntry? = null
    @JvmField
    var active: EngineEntry? = null

    @Volatile
    var thumbnailCache: Any? = null

    @Volatile
    var settingsStore: Any? = null

    @Volatile
    var bookmarkStore: Any? = null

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
