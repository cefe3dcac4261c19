/*
 * Holds one history row and builds it from a query result. read walks the statement's columns and
 * matches each by name, so a query may return any subset of them in any order, and columns with
 * other names are skipped.
 */
package unnamed;

import androidx.sqlite.SQLiteStatement;

/**
 * One visited page: its address, title and time (milliseconds since the epoch).
 */
public final class HistoryEntry {
    public long id;
    public long time;
    /**
     * Title and url start empty, so a query without those columns still yields non-null text.
     */
    public String title = "";
    public String url = "";
    /**
     * Favicon has no default: it stays null when its column is missing.
     */
    public String favicon;

    public final long getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final long getTime() {
        return this.time;
    }

    /** Reads the row the statement stands on; columns by name. */
    public static HistoryEntry read(SQLiteStatement statement) {
        HistoryEntry entry = new HistoryEntry();
        for (int i = 0; i < statement.getColumnCount(); i++) {
            String column = statement.getColumnName(i);
            if (column.equals("id")) {
                entry.id = statement.getLong(i);
            } else if (column.equals("time")) {
                entry.time = statement.getLong(i);
            } else if (column.equals("title")) {
                entry.title = statement.getText(i);
            } else if (column.equals("url")) {
                entry.url = statement.getText(i);
            } else if (column.equals("favicon") && !statement.isNull(i)) {
                entry.favicon = statement.getText(i);
            }
        }
        return entry;
    }
}
