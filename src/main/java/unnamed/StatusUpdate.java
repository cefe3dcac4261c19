/*
 * Updates the status and error columns of one row in the downloads table through a prepared
 * statement, run as a function on the connection it is given. An id that matches no row changes
 * nothing.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Sets a download's status and error text (null clears it). */
public final class StatusUpdate implements Function1<SQLiteConnection, Object> {
    public final int status;
    public final long id;
    public final String error;

    public StatusUpdate(int status, long id, String error) {
        this.status = status;
        this.id = id;
        this.error = error;
    }

    @Override
    public final Object invoke(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("UPDATE downloads SET status = ?, error = ? WHERE id = ?");
        try {
            statement.bindLong(1, this.status);
            // A null error is bound as SQL NULL, which clears the column.
            if (this.error == null) {
                statement.bindNull(2);
            } else {
                statement.bindText(2, this.error);
            }
            statement.bindLong(3, this.id);
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }
}
