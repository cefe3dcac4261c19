package unnamed;

/** Holds the app's database for what waits on it. */
public final class DatabaseOwner {
    public final AppDatabase database;

    public DatabaseOwner(AppDatabase database) {
        this.database = database;
    }
}
