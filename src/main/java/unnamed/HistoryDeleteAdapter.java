/*
 * Gives Room the statement that removes one history row, and fills its single placeholder with the
 * entry's id.
 */
package unnamed;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

/**
 * Deletes a history row by its id.
 */
public final class HistoryDeleteAdapter extends EntityDeleteOrUpdateAdapter<HistoryEntry> {
    @Override
    protected final String createQuery() {
        return "DELETE FROM `history` WHERE `id` = ?";
    }

    @Override
    protected final void bind(SQLiteStatement statement, HistoryEntry entry) {
        // SQLite placeholders count from 1.
        statement.bindLong(1, entry.id);
    }
}
