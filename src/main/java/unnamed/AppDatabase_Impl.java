/*
 * Implements the Room database: the open delegate creates or drops the three tables at schema
 * version 2, the invalidation tracker watches the same tables, and each dao getter makes its dao
 * once and then keeps it. The downloads table's SQL is shared by a fresh creation and the version
 * 1 to 2 migration, so both paths give the same columns.
 */
package unnamed;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

/**
 * The database's tables, created as its daos' SQL reads and writes them.
 */
public final class AppDatabase_Impl extends AppDatabase {
    public ItemDao favorites;
    public HistoryDao history;
    public DownloadRepository downloads;
    /**
     * Used by both createAllTables and ADD_DOWNLOADS, so a column changed here changes both; IF
     * NOT EXISTS lets it run on a database that already has the table.
     */
    public static final String CREATE_DOWNLOADS = "CREATE TABLE IF NOT EXISTS `downloads` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `filename` TEXT NOT NULL, `filepath` TEXT NOT NULL, `url` TEXT NOT NULL, `size` INTEGER NOT NULL, `bytesReceived` INTEGER NOT NULL, `status` INTEGER NOT NULL, `mimeType` TEXT, `referer` TEXT, `userAgentString` TEXT, `error` TEXT, `etag` TEXT, `lastModified` TEXT, `resumable` INTEGER NOT NULL, `streamSpec` TEXT, `kids` INTEGER NOT NULL)";

    /** Version 2 added the downloads table. */
    public static final Migration ADD_DOWNLOADS = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            db.execSQL(CREATE_DOWNLOADS);
        }
    };

    @Override
    protected final RoomOpenDelegate createOpenDelegate() {
        // Schema version 2 matches the end version of ADD_DOWNLOADS, so Room runs that migration
        // on a version 1 database.
        return new RoomOpenDelegate(2, "tables-2", "tables-2") {
            @Override
            public void createAllTables(SQLiteConnection connection) {
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `favorites` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `TITLE` TEXT, `URL` TEXT, `PARENT` INTEGER, `favicon` TEXT, `HOME_PAGE_BOOKMARK` INTEGER NOT NULL, `I_ORDER` INTEGER NOT NULL, `DEST_URL` TEXT, `DESCRIPTION` TEXT, `VALID_UNTIL` INTEGER, `USEFUL` INTEGER NOT NULL)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `favicon` TEXT)");
                // SQLite drops a table's indexes along with it, so dropAllTables needs no separate
                // statement for this one.
                SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_history_time` ON `history` (`time`)");
                SQLite.execSQL(connection, CREATE_DOWNLOADS);
            }

            @Override
            public void dropAllTables(SQLiteConnection connection) {
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `favorites`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `history`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `downloads`");
            }

            @Override
            public void onCreate(SQLiteConnection connection) {
            }

            @Override
            public void onOpen(SQLiteConnection connection) {
                // Sets up the invalidation tracker on each connection as it opens.
                internalInitInvalidationTracker(connection);
            }

            @Override
            public void onPreMigrate(SQLiteConnection connection) {
            }

            @Override
            public void onPostMigrate(SQLiteConnection connection) {
            }

            @Override
            public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
                // Accepts whatever schema it finds: no table or column is compared when the
                // database opens.
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // Names the same three tables the delegate creates; a table left out here would not report
        // its changes to observers.
        return new InvalidationTracker(this, "favorites", "history", "downloads");
    }

    @Override
    public final void clearAllTables() {
        // Empties the three tables named here; the tables themselves stay.
        performClear(false, "favorites", "history", "downloads");
    }

    /**
     * Each dao getter is synchronized and lazy: the first call builds the dao over this database,
     * and later calls return the same one, so two threads never make two.
     */
    @Override
    public final synchronized ItemDao favoritesDao() {
        if (this.favorites == null) {
            this.favorites = new FavoritesDao(this);
        }
        return this.favorites;
    }

    @Override
    public final synchronized HistoryDao historyDao() {
        if (this.history == null) {
            this.history = new HistoryDaoImpl(this);
        }
        return this.history;
    }

    @Override
    public final synchronized DownloadRepository downloadDao() {
        if (this.downloads == null) {
            this.downloads = new DownloadDao(this);
        }
        return this.downloads;
    }
}
