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

    /** The main profile's database, or kids.db while the kids profile is on. */
    public static String name;

    /** One database for the application and profile; a new application opens its own. */
    public static synchronized AppDatabase get(Context context) {
        Context app = context.getApplicationContext();
        String profile = AppContextHolder.restrictedMode ? "kids.db" : "main.db";
        if (instance == null || owner != app || !profile.equals(name)) {
            instance = Room.databaseBuilder(app, AppDatabase.class, profile)
                    .addMigrations(AppDatabase_Impl.ADD_DOWNLOADS).build();
            owner = app;
            name = profile;
        }
        return instance;
    }
}
