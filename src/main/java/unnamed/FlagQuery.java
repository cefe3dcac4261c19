/*
 * Runs one of three favorites statements, each bound to a single boolean, on the connection passed
 * in. For the listing kind it turns each row into a BookmarkItem through readItem. The statement
 * is prepared, bound and stepped, then closed in finally even if stepping or reading throws. The
 * listing kind returns the list; the other kinds return Unit.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A favorites query on one flag, chosen by kind: 0 deletes the rows whose USEFUL is the flag, 1
 * lists the rows in order (temporary ones, with a VALID_UNTIL date, only when the flag is set), 2
 * clears USEFUL on the rows whose USEFUL is the flag.
 */
public final class FlagQuery implements Function1<SQLiteConnection, Object> {
    public final byte kind;
    public final boolean flag;

    public FlagQuery(byte kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final Object invoke(SQLiteConnection connection) {
        String sql;
        switch (this.kind) {
            case 0:
                sql = "DELETE FROM favorites WHERE USEFUL = ?";
                break;
            case 1:
                // With a bound 1 the WHERE is true for every row, so temporary rows are listed
                // too; with 0 only rows whose VALID_UNTIL is NULL remain.
                sql = "SELECT * FROM favorites WHERE ? OR VALID_UNTIL IS NULL ORDER BY I_ORDER, ID";
                break;
            default:
                sql = "UPDATE favorites SET USEFUL = 0 WHERE USEFUL = ?";
                break;
        }
        SQLiteStatement statement = connection.prepare(sql);
        try {
            // The flag is bound as the integer 1 or 0, which is how SQLite stores and compares
            // booleans.
            statement.bindLong(1, this.flag ? 1 : 0);
            if (this.kind != 1) {
                // A single step runs the delete or update.
                statement.step();
                return Unit.INSTANCE;
            }
            ArrayList<BookmarkItem> items = new ArrayList<>();
            // step is false once the rows run out, so no matching rows give an empty list, not
            // null.
            while (statement.step()) {
                items.add(readItem(statement));
            }
            return items;
        } finally {
            statement.close();
        }
    }

    /** Reads the favorites row the statement stands on; columns by name. */
    public static BookmarkItem readItem(SQLiteStatement statement) {
        BookmarkItem item = new BookmarkItem();
        // Columns are matched by name, so their order does not matter, and unknown columns fall to
        // the default branch.
        for (int i = 0; i < statement.getColumnCount(); i++) {
            String column = statement.getColumnName(i);
            boolean isNull = statement.isNull(i);
            switch (column) {
                case "ID": item.id = statement.getLong(i); break;
                case "TITLE": item.title = isNull ? null : statement.getText(i); break;
                case "URL": item.url = isNull ? null : statement.getText(i); break;
                // Boxed, so a NULL PARENT stays null rather than 0.
                case "PARENT": item.parent = isNull ? null : statement.getLong(i); break;
                case "favicon": item.favicon = isNull ? null : statement.getText(i); break;
                // Any nonzero integer counts as true.
                case "HOME_PAGE_BOOKMARK": item.homePageBookmark = statement.getLong(i) != 0; break;
                // I_ORDER is the first sort key of the listing query, with ID breaking ties.
                case "I_ORDER": item.order = (int) statement.getLong(i); break;
                case "DEST_URL": item.destUrl = isNull ? null : statement.getText(i); break;
                case "DESCRIPTION": item.description = isNull ? null : statement.getText(i); break;
                // Read as milliseconds since the epoch; 86400000 becomes one day after it.
                case "VALID_UNTIL": item.validUntil = isNull ? null : new Date(statement.getLong(i)); break;
                case "USEFUL": item.useful = statement.getLong(i) != 0; break;
                default: break;
            }
        }
        return item;
    }
}
