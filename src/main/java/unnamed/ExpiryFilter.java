package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A database write keyed by one long, chosen by kind: 6 deletes history rows older than the time,
 * 7 deletes the favorites row with the id. Kind 0 reads the download with the id (null when none).
 */
public final class ExpiryFilter implements Function1<SQLiteConnection, Object> {
    public final byte kind;
    public final long value;

    public ExpiryFilter(byte kind, long value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(SQLiteConnection connection) {
        String sql;
        switch (this.kind) {
            case 0:
                sql = "SELECT * FROM downloads WHERE id = ?";
                break;
            case 6:
                sql = "DELETE FROM history WHERE time < ?";
                break;
            default:
                sql = "DELETE FROM favorites WHERE ID = ?";
                break;
        }
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindLong(1, this.value);
            if (this.kind == 0) {
                return statement.step() ? DownloadItem.read(statement, new DownloadInfo()) : null;
            }
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }
}
