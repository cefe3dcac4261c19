/*
 * Loads a result, forced or not, stores it on the source and shows it only while the source is
 * attached.
 */
package unnamed

class LoadResultCoroutine(
    val source: LoadSource,
    val forceReload: Boolean,
) {

    suspend fun invoke() {
        val result = source.loader.load(forceReload)
        // A null load leaves the earlier result in place and shows nothing.
        if (result != null) {
            source.result = result
            if (source.attached) {
                source.showResult()
            }
        }
    }
}
