/*
 * Gives Room the statement that inserts a history row, binding the entry's fields in column order.
 */
package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

/**
 * Inserts a history row; an id of 0 lets SQLite choose one.
 */
public final class HistoryInsertAdapter extends EntityInsertAdapter<HistoryEntry> {
    @Override
    protected final String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite assigns the rowid; INSERT OR ABORT fails
        // when the id already exists.
        return "INSERT OR ABORT INTO `history` (`id`,`time`,`title`,`url`,`favicon`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    protected final void bind(SQLiteStatement statement, HistoryEntry entry) {
        statement.bindLong(1, entry.id);
        statement.bindLong(2, entry.time);
        statement.bindText(3, entry.title);
        statement.bindText(4, entry.url);
        ItemInsertBinder.bindText(statement, 5, entry.favicon);
    }
}
