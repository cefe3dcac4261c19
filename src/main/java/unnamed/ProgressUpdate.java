/*
 * Runs one parameterised UPDATE on the downloads table over the given connection, using the byte
 * counts and row id captured at construction, and returns Unit.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Sets a download's received bytes and total size. */
public final class ProgressUpdate implements Function1<SQLiteConnection, Object> {
    public final long downloadedBytes;
    public final long totalBytes;
    public final long id;

    public ProgressUpdate(long downloadedBytes, long totalBytes, long id) {
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
        this.id = id;
    }

    @Override
    public final Object invoke(SQLiteConnection connection) {
        // Placeholders are 1-based: 1 takes bytesReceived, 2 size and 3 the id. An id with no row
        // changes nothing and still returns Unit.
        SQLiteStatement statement = connection.prepare("UPDATE downloads SET bytesReceived = ?, size = ? WHERE id = ?");
        try {
            statement.bindLong(1, this.downloadedBytes);
            statement.bindLong(2, this.totalBytes);
            statement.bindLong(3, this.id);
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }
}
