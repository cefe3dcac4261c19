package unnamed

/**
 * The history table: one row per page visit.
 */
interface HistoryDao {
    /** Newest first. */
    suspend fun allByTime(): List<HistoryEntry>

    suspend fun count(): Int

    suspend fun delete(vararg entries: HistoryEntry)

    suspend fun deleteWhereTimeLessThan(time: Long)

    suspend fun frequentlyUsedUrls(): List<HistoryEntry>

    suspend fun getAll(): List<HistoryEntry>

    /** Returns the new row's id. */
    suspend fun insert(entry: HistoryEntry): Long

    /** The newest count entries. */
    suspend fun last(count: Int): List<HistoryEntry>

    suspend fun updateTitle(id: Long, title: String)
}
