/*
 * Gives Room's insert adapter the SQL and the parameter binding for one favorites row. bind fills
 * all eleven placeholders in the column order of createQuery, and bindText handles every nullable
 * string column.
 */
package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

/**
 * Inserts a favorites row; an id of 0 lets SQLite choose one.
 */
public final class ItemInsertBinder extends EntityInsertAdapter<BookmarkItem> {
    @Override
    protected final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid. INSERT OR ABORT
        // makes a clashing id fail the statement.
        return "INSERT OR ABORT INTO `favorites` (`ID`,`TITLE`,`URL`,`PARENT`,`favicon`,`HOME_PAGE_BOOKMARK`,`I_ORDER`,`DEST_URL`,`DESCRIPTION`,`VALID_UNTIL`,`USEFUL`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    protected final void bind(SQLiteStatement statement, BookmarkItem item) {
        statement.bindLong(1, item.id);
        bindText(statement, 2, item.title);
        bindText(statement, 3, item.url);
        if (item.parent == null) {
            statement.bindNull(4);
        } else {
            statement.bindLong(4, item.parent);
        }
        bindText(statement, 5, item.favicon);
        statement.bindLong(6, item.homePageBookmark ? 1 : 0);
        statement.bindLong(7, item.order);
        bindText(statement, 8, item.destUrl);
        bindText(statement, 9, item.description);
        if (item.validUntil == null) {
            statement.bindNull(10);
        } else {
            // The date is stored as epoch milliseconds from getTime, and the booleans at 6 and 11
            // are stored as 1 or 0.
            statement.bindLong(10, item.validUntil.getTime());
        }
        statement.bindLong(11, item.useful ? 1 : 0);
    }

    static void bindText(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }
}
