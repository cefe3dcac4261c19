package unnamed;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/** Room's driver over a support open helper: the helper it opens databases with. */
public final class DriverConfig {
    public final SupportSQLiteOpenHelper target;

    public DriverConfig(SupportSQLiteOpenHelper target) {
        this.target = target;
    }
}
