/*
 * Runs one SQL statement on a Room connection with the ids bound to its placeholders in list
 * order, then steps it once and closes it.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Runs a delete whose placeholders take the ids in order; kind 3: downloads rows. */
public final class IdsDelete implements Function1<SQLiteConnection, Object> {
    public final String sql;
    public final List<Long> ids;
    public final byte kind;

    public IdsDelete(String sql, List<Long> ids, byte kind) {
        this.sql = sql;
        this.ids = ids;
        this.kind = kind;
    }

    @Override
    public final Object invoke(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(this.sql);
        try {
            for (int i = 0; i < this.ids.size(); i++) {
                // Id i goes to placeholder i + 1, since SQLite counts from 1; binding past the
                // last placeholder fails.
                statement.bindLong(i + 1, this.ids.get(i));
            }
            statement.step();
            return Unit.INSTANCE;
        } finally {
            // The statement is closed even when binding or step throws.
            statement.close();
        }
    }
}
