/*
 * Runs a suspend block in an IMMEDIATE transaction through the given Transactor, syncing the
 * invalidation tracker before and refreshing it afterward.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.Transactor

internal class GuardedTransactionCoroutine(
    private val database: RoomDatabase,
    private val block: suspend () -> Any?,
) : suspend (Transactor) -> Any? {
    override suspend operator fun invoke(transactor: Transactor): Any? {
        // Syncs only when no transaction is open yet, so nested calls skip it.
        if (!transactor.inTransaction()) {
            database.invalidationTracker.sync()
        }
        val result = transactor.withTransaction(Transactor.SQLiteTransactionType.IMMEDIATE) {
            block()
        }
        // After the transaction closes, the refresh is queued only when no outer transaction
        // remains.
        if (!transactor.inTransaction()) {
            database.invalidationTracker.refreshAsync()
        }
        return result
    }
}
