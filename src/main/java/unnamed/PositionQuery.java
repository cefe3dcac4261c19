/*
 * Runs one UPDATE on the given connection that sets I_ORDER to position for the favorites row
 * whose ID equals id. An id with no row changes nothing.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Sets the sort order of one favorites row.
 */
public final class PositionQuery implements Function1<SQLiteConnection, Object> {
    public final long id;
    public final int position;

    public PositionQuery(long id, int position) {
        this.id = id;
        this.position = position;
    }

    @Override
    public final Object invoke(SQLiteConnection connection) {
        // Parameters bind by index: 1 is the order and 2 the id. The finally block closes the
        // statement even when step throws.
        SQLiteStatement statement = connection.prepare("UPDATE favorites SET I_ORDER = ? WHERE ID = ?");
        try {
            statement.bindLong(1, this.position);
            statement.bindLong(2, this.id);
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }
}
