package unnamed;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's database: bookmarks (favorites), history and downloads. Room builds AppDatabase_Impl for it.
 */
public abstract class AppDatabase extends RoomDatabase {
    public static AppDatabase instance;
    public static Context owner;

    public abstract ItemDao favoritesDao();

    public abstract HistoryDao historyDao();

    public abstract DownloadRepository downloadDao();

    /** One database for the application; a new application opens its own. */
    public static synchronized AppDatabase get(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || owner != app) {
            instance = Room.databaseBuilder(app, AppDatabase.class, "main.db")
                    .addMigrations(AppDatabase_Impl.ADD_DOWNLOADS).build();
            owner = app;
        }
        return instance;
    }
}
