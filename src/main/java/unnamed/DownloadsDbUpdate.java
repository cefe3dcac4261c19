/*
 * Database action run on the SQLiteConnection passed as the argument, chosen by kind and returning
 * Unit. Kind 0 moves downloads with status 1 and a time before the given time to status 2 when
 * resumable or 4 otherwise, storing name as the error only for the non-resumable ones; any other
 * kind sets the history title to name for the row whose id equals time.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DownloadsDbUpdate implements Function1<Object, Object> {
    public final byte kind;
    public final String name;
    public final long time;

    public DownloadsDbUpdate(String name, long time, byte kind) {
        this.kind = kind;
        this.name = name;
        this.time = time;
    }

    @Override
    public final Object invoke(Object argument) {
        Unit unit = Unit.INSTANCE;
        long time = this.time;
        String name = this.name;
        switch (this.kind) {
            case 0:
                SQLiteConnection connection = (SQLiteConnection) argument;
                SQLiteStatement statement = connection.prepare("UPDATE downloads SET status = CASE WHEN resumable THEN 2 ELSE 4 END, error = CASE WHEN resumable THEN NULL ELSE ? END WHERE status = 1 AND time < ?");
                try {
                    statement.bindText(1, name);
                    statement.bindLong(2, time);
                    // A single step runs the UPDATE; the finally block closes the statement even
                    // when binding or stepping throws.
                    statement.step();
                    return unit;
                } finally {
                    statement.close();
                }
            default:
                SQLiteConnection historyConnection = (SQLiteConnection) argument;
                SQLiteStatement historyStatement = historyConnection.prepare("UPDATE history SET title = ? WHERE id = ?");
                try {
                    historyStatement.bindText(1, name);
                    historyStatement.bindLong(2, time);
                    historyStatement.step();
                    return unit;
                } finally {
                    historyStatement.close();
                }
        }
    }
}
