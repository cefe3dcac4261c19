/*
 * Wraps the database's history DAO. Reads and deletions pass straight through. add stamps a new
 * entry with the current time and takes the id the insert returns. record runs add on one
 * MainScope that every call shares.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The browsing history in the app's database.
 */
class HistoryStore(context: Context) {
    @JvmField
    val dao: HistoryDao = AppDatabase.get(context).historyDao()

    /** Newest first. */
    suspend fun allByTime(): List<HistoryEntry> = dao.allByTime()

    suspend fun delete(entries: List<HistoryEntry>) = dao.delete(*entries.toTypedArray())

    /**
     * Removes every row whose time is below Long.MAX_VALUE, which covers any real timestamp.
     */
    suspend fun clearAll() = dao.deleteWhereTimeLessThan(Long.MAX_VALUE)

    suspend fun add(url: String, title: String): HistoryEntry {
        val entry = HistoryEntry()
        entry.url = url
        entry.title = title
        entry.time = System.currentTimeMillis()
        // The returned id replaces 0, so the caller's entry matches its stored row.
        entry.id = dao.insert(entry)
        return entry
    }

    companion object {
        private val scope = MainScope()

        /** Records a visit to url in the background. */
        @JvmStatic
        fun record(context: Context, url: String, title: String) {
            val store = HistoryStore(context)
            scope.launch { store.add(url, title) }
        }
    }
}
