/*
 * Runs one prepared SQLite read chosen by kind and returns what the QueryBlock reader builds from
 * the statement. The same int field is a status filter for kind 1 and a row limit otherwise. Each
 * statement is closed in a finally block, whether the read succeeds or throws.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/**
 * A read limited to count rows; kind 2: the newest history entries. Kind 1 reads the downloads
 * whose status is count.
 */
public final class LimitQuery implements Function1<SQLiteConnection, Object> {
    public final int count;
    public final byte kind;

    public LimitQuery(int count, byte kind) {
        this.count = count;
        this.kind = kind;
    }

    @Override
    public final Object invoke(SQLiteConnection connection) {
        // Only kind 1 takes this branch; every other kind value, not just 2, falls through to the
        // history read.
        if (this.kind == 1) {
            SQLiteStatement statement = connection.prepare("SELECT * FROM downloads WHERE status = ?");
            try {
                statement.bindLong(1, this.count);
                return QueryBlock.readDownloads(statement);
            } finally {
                statement.close();
            }
        }
        // Rows with equal time are ordered by id, newest first, so the order is fixed. In SQLite a
        // count of 0 returns no rows and a negative count removes the limit.
        SQLiteStatement statement = connection.prepare("SELECT * FROM history ORDER BY time DESC, id DESC LIMIT ?");
        try {
            statement.bindLong(1, this.count);
            return QueryBlock.readAll(statement);
        } finally {
            statement.close();
        }
    }
}
