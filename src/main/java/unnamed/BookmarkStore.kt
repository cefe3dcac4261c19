package unnamed

import android.content.Context
import kotlinx.coroutines.delay

/**
 * The bookmarks and folders in the app's database, each under its parent folder (0 is the root)
 * in its sort order.
 */
class BookmarkStore(context: Context) {
    @JvmField
    val dao: ItemDao = AppDatabase.get(context).favoritesDao()

    /** Writes lists of sort orders. */
    val updater: BookmarkStore
        get() = this

    suspend fun all(): List<BookmarkItem> = dao.getAll(false)

    suspend fun childrenOf(parentId: Long): List<BookmarkItem> =
        all().filter { parentIdOf(it) == parentId }.sortedBy { it.order }

    /** Adds item last in the folder (first when first is set) and gives it its new id. */
    suspend fun insert(item: BookmarkItem, parentId: Long, first: Boolean) {
        val orders = childrenOf(parentId).map { it.order }
        item.parent = parentId
        item.order = if (first) (orders.minOrNull() ?: 1) - 1 else (orders.maxOrNull() ?: -1) + 1
        item.id = dao.insert(item)
    }

    suspend fun update(item: BookmarkItem, parentId: Long) {
        item.parent = parentId
        dao.update(item)
    }

    /** Saves the sort orders of the items. */
    suspend fun update(items: List<BookmarkItem>) {
        dao.updatePositions(items.associate { it.id to it.order })
    }

    /** Moves item last into the folder; false when it is there already. */
    suspend fun moveToFolder(item: BookmarkItem, folderId: Long): Boolean {
        if (parentIdOf(item) == folderId) return false
        item.order = (childrenOf(folderId).maxOfOrNull { it.order } ?: -1) + 1
        update(item, folderId)
        return true
    }

    /** Deletes item, and a folder with all it holds. */
    suspend fun delete(item: BookmarkItem) {
        if (item.isFolder) {
            for (child in childrenOf(item.id)) delete(child)
        }
        dao.delete(item.id)
    }

    /** Every item below the folder, each folder before what it holds, into items. */
    suspend fun load(items: ArrayList<BookmarkItem>?, folderId: Long): ArrayList<BookmarkItem> {
        val list = items ?: ArrayList()
        for (child in childrenOf(folderId)) {
            list.add(child)
            if (child.isFolder) load(list, child.id)
        }
        return list
    }

    /** After delayMillis, numbers the folder's items 0, 1, 2... in their order. */
    suspend fun sync(folderId: Long, delayMillis: Long) {
        delay(delayMillis)
        val children = childrenOf(folderId)
        children.forEachIndexed { i, item -> item.order = i }
        update(children)
    }

    companion object {
        /** An item with no parent is at the root. */
        @JvmStatic
        fun parentIdOf(item: BookmarkItem): Long = item.parent ?: 0L
    }
}
