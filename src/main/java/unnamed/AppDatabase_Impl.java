package unnamed;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

/**
 * The database's tables, created as its daos' SQL reads and writes them.
 */
public final class AppDatabase_Impl extends AppDatabase {
    public ItemDao favorites;
    public HistoryDao history;

    @Override
    protected final RoomOpenDelegate createOpenDelegate() {
        return new RoomOpenDelegate(1, "tables-1", "tables-1") {
            @Override
            public void createAllTables(SQLiteConnection connection) {
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `favorites` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `TITLE` TEXT, `URL` TEXT, `PARENT` INTEGER, `favicon` TEXT, `HOME_PAGE_BOOKMARK` INTEGER NOT NULL, `I_ORDER` INTEGER NOT NULL, `DEST_URL` TEXT, `DESCRIPTION` TEXT, `VALID_UNTIL` INTEGER, `USEFUL` INTEGER NOT NULL)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `favicon` TEXT)");
                SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_history_time` ON `history` (`time`)");
            }

            @Override
            public void dropAllTables(SQLiteConnection connection) {
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `favorites`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `history`");
            }

            @Override
            public void onCreate(SQLiteConnection connection) {
            }

            @Override
            public void onOpen(SQLiteConnection connection) {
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
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "favorites", "history");
    }

    @Override
    public final void clearAllTables() {
        performClear(false, "favorites", "history");
    }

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
}
