package unnamed;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

/** The wrapper of the database an open helper has opened, kept so each open reuses it. */
public final class DatabaseRef {
    public FrameworkSQLiteDatabase database;
}
