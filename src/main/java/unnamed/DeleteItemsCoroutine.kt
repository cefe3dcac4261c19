/*
 * Deletes one item by its id through the request set's dao.
 */
package unnamed

class DeleteItemsCoroutine(
    val requests: RequestSet,
    val item: DownloadSnapshot,
) {

    suspend fun invoke() {
        val repo = requests.dao
        // The dao deletes by a list of keys, so the single id is wrapped.
        val keys = listOf(item.id)
        repo.delete(keys)
    }
}
