package unnamed

/** What LoadResultCoroutine loads into: its loader, the last result, whether it is shown, and how it shows a result. */
interface LoadSource {
    val loader: ResultLoader
    var result: Any?
    val attached: Boolean

    fun showResult()
}

/** Loads a result, afresh when forceReload is set; null when there is none. */
fun interface ResultLoader {
    suspend fun load(forceReload: Boolean): Any?
}

/** What ModeSwitchCoroutine runs: one of three collections, by mode. */
interface ModeOwner {
    suspend fun collectPrimary()

    suspend fun collectSecondary()

    suspend fun collectTertiary()
}
