package unnamed

/**
 * The bookmarks table (favorites): bookmarks and folders.
 */
interface ItemDao {
    suspend fun delete(id: Long)

    suspend fun deleteAll(useful: Boolean)

    /** Rows with a VALID_UNTIL date are temporary: they are listed only when showTemporary is set. */
    suspend fun getAll(showTemporary: Boolean): List<BookmarkItem>

    /** Returns the new row's id. */
    suspend fun insert(item: BookmarkItem): Long

    /** Inserts a new item (id 0) or updates it; returns its id. */
    suspend fun save(item: BookmarkItem): Long

    suspend fun unselectAll(useful: Boolean)

    suspend fun update(item: BookmarkItem)

    suspend fun updatePosition(position: Int, id: Long)

    suspend fun updatePositions(positions: Map<Long, Int>)
}
