/*
 * Opens the database through the platform helper and keeps a single FrameworkSQLiteDatabase
 * wrapper in the shared DatabaseRef, so every lifecycle step of one open sees the same wrapper
 * object. close drops that wrapper along with the database.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

/**
 * androidx.sqlite's framework open helper (private there): opens the database at the callback's
 * version and hands each step to the callback with the database wrapped once.
 */
public final class FrameworkOpenHelper extends SQLiteOpenHelper {
    public final DatabaseRef ref;
    public final SupportSQLiteOpenHelper.Callback callback;

    public FrameworkOpenHelper(Context context, String name, DatabaseRef ref, SupportSQLiteOpenHelper.Callback callback) {
        // No cursor factory is passed, so the platform's default cursors are used; the schema
        // version comes from the callback.
        super(context, name, null, callback.version);
        this.ref = ref;
        this.callback = callback;
    }

    /**
     * Reuses the wrapper in ref while it still wraps this same SQLiteDatabase; if ref is empty or
     * holds another database, it builds a new wrapper and stores it for the later steps.
     */
    public final FrameworkSQLiteDatabase wrap(SQLiteDatabase db) {
        FrameworkSQLiteDatabase wrapped = this.ref.database;
        if (wrapped == null || !wrapped.isDelegate(db)) {
            wrapped = new FrameworkSQLiteDatabase(db);
            this.ref.database = wrapped;
        }
        return wrapped;
    }

    @Override
    public final void onConfigure(SQLiteDatabase db) {
        this.callback.onConfigure(wrap(db));
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        this.callback.onCreate(wrap(db));
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.callback.onUpgrade(wrap(db), oldVersion, newVersion);
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.callback.onDowngrade(wrap(db), oldVersion, newVersion);
    }

    @Override
    public final void onOpen(SQLiteDatabase db) {
        this.callback.onOpen(wrap(db));
    }

    @Override
    public final synchronized void close() {
        super.close();
        // Cleared after the platform close, so the next wrap builds a fresh wrapper and does not
        // hand back one around the closed database.
        this.ref.database = null;
    }
}
