/*
 * Holds the context, database name, open callback and write-ahead-logging flag that a framework
 * open helper is built from.
 */
package unnamed;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/** What androidx.sqlite's framework open helper is made with. */
public final class OpenHelperConfig {
    public final Context context;
    public final String name;
    public final SupportSQLiteOpenHelper.Callback callback;
    /**
     * Only carried here; applying it is left to the helper that reads this config.
     */
    public final boolean writeAheadLoggingEnabled;

    public OpenHelperConfig(Context context, String name, SupportSQLiteOpenHelper.Callback callback, boolean writeAheadLoggingEnabled) {
        this.context = context;
        this.name = name;
        this.callback = callback;
        this.writeAheadLoggingEnabled = writeAheadLoggingEnabled;
    }
}
