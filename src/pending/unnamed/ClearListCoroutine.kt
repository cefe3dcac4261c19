/*
 * Reads every item for the scope, deletes them, then passes that snapshot and the filter to a
 * block run on the main context.
 */
package unnamed

class ClearListCoroutine(
    private val source: CodecConfig,
    private val scoped: Boolean,
    private val filter: ObjectHolder
) {
    private var items: List<Any?>? = null

    suspend operator fun invoke() {
        val db = (source.repository as ItemRepository).dao as ItemDao
        items = db.getAll(scoped)
        db.deleteAll(scoped)
        val result = MainThreadBlock(items, filter, null, 3)
        // The field drops its reference once the block holds the list.
        items = null
        DownloadInstaller.runIn(MainContext.instance, result)
    }
}
