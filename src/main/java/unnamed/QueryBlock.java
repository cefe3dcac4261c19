/*
 * Maps a kind byte to one fixed SQL statement, runs it on the given connection, and converts the
 * result to the type that kind needs: Unit for deletes, an int count, or a list of download or
 * history rows. The statement is closed in every branch.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * A history read chosen by kind: 17 counts the rows, 18 lists them newest first, 19 lists them
 * all, 20 lists one row per address, the most visited first. Downloads: 5 lists all rows newest
 * first, 8 the kids profile's; 6 deletes the kids profile's ended rows, 7 the main profile's.
 */
public final class QueryBlock implements Function1<SQLiteConnection, Object> {
    public final byte kind;

    public QueryBlock(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(SQLiteConnection connection) {
        String sql;
        // Any kind not listed here, not only 20, falls to the grouped history query.
        switch (this.kind) {
            case 5:
                sql = "SELECT * FROM downloads ORDER BY time DESC, id DESC";
                break;
            case 6:
                // Rows with status 1 or 2 are kept, and every other status is removed. Kind 7 does
                // the same for kids = 0.
                sql = "DELETE FROM downloads WHERE kids = 1 AND status NOT IN (1, 2)";
                break;
            case 7:
                sql = "DELETE FROM downloads WHERE kids = 0 AND status NOT IN (1, 2)";
                break;
            case 8:
                sql = "SELECT * FROM downloads WHERE kids = 1 ORDER BY time DESC, id DESC";
                break;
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
                // Returns one row per url, ranked by visit count and then by latest visit, with at
                // most 8 rows.
                sql = "SELECT *, MAX(time) FROM history GROUP BY url ORDER BY COUNT(*) DESC, MAX(time) DESC LIMIT 8";
                break;
        }
        SQLiteStatement statement = connection.prepare(sql);
        try {
            // A delete needs a single step and yields no rows, so Unit is returned.
            if (this.kind == 6 || this.kind == 7) {
                statement.step();
                return kotlin.Unit.INSTANCE;
            }
            if (this.kind == 5 || this.kind == 8) {
                return readDownloads(statement);
            }
            if (this.kind == 17) {
                // COUNT(*) always yields exactly one row, so one step reaches it; the long is
                // narrowed to int.
                statement.step();
                return (int) statement.getLong(0);
            }
            // Kinds 18, 19 and the default all end here and are read as HistoryEntry rows.
            return readAll(statement);
        } finally {
            statement.close();
        }
    }

    public static ArrayList<HistoryEntry> readAll(SQLiteStatement statement) {
        ArrayList<HistoryEntry> entries = new ArrayList<>();
        // Steps until no row is left; an empty result gives an empty list, not null.
        while (statement.step()) {
            entries.add(HistoryEntry.read(statement));
        }
        return entries;
    }

    public static ArrayList<DownloadInfo> readDownloads(SQLiteStatement statement) {
        ArrayList<DownloadInfo> downloads = new ArrayList<>();
        while (statement.step()) {
            // Each row gets a fresh DownloadInfo filled by DownloadItem.read.
            downloads.add(DownloadItem.read(statement, new DownloadInfo()));
        }
        return downloads;
    }
}
