package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * A history read chosen by kind: 17 counts the rows, 18 lists them newest first, 19 lists them
 * all, 20 lists one row per address, the most visited first.
 */
public final class QueryBlock implements Function1<SQLiteConnection, Object> {
    public final byte kind;

    public QueryBlock(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(SQLiteConnection connection) {
        String sql;
        switch (this.kind) {
            case 17:
                sql = "SELECT COUNT(*) FROM history";
                break;
            case 18:
                sql = "SELECT * FROM history ORDER BY time DESC, id DESC";
                break;
            case 19:
                sql = "SELECT * FROM history";
                break;
            default:
                sql = "SELECT *, MAX(time) FROM history GROUP BY url ORDER BY COUNT(*) DESC, MAX(time) DESC LIMIT 8";
                break;
        }
        SQLiteStatement statement = connection.prepare(sql);
        try {
            if (this.kind == 17) {
                statement.step();
                return (int) statement.getLong(0);
            }
            return readAll(statement);
        } finally {
            statement.close();
        }
    }

    public static ArrayList<HistoryEntry> readAll(SQLiteStatement statement) {
        ArrayList<HistoryEntry> entries = new ArrayList<>();
        while (statement.step()) {
            entries.add(HistoryEntry.read(statement));
        }
        return entries;
    }
}
