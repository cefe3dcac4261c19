package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A history write through the dao's adapters: kind 12 inserts one entry and returns its new id,
 * 13 deletes an array of entries.
 */
public final class WriteBlock implements Function1<SQLiteConnection, Object> {
    public final HistoryDaoImpl dao;
    public final Object value;
    public final byte kind;

    public WriteBlock(HistoryDaoImpl dao, Object value, byte kind) {
        this.dao = dao;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final Object invoke(SQLiteConnection connection) {
        if (this.kind == 12) {
            return this.dao.insertAdapter.insertAndReturnId(connection, (HistoryEntry) this.value);
        }
        this.dao.deleteAdapter.handleMultiple(connection, (HistoryEntry[]) this.value);
        return Unit.INSTANCE;
    }
}
