package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Writes one favorites row through the dao's binders: kind 0 inserts it and returns its new id,
 * any other kind updates it.
 */
public final class ItemQuery implements Function1<SQLiteConnection, Object> {
    public final FavoritesDao dao;
    public final BookmarkItem item;
    public final byte kind;

    public ItemQuery(FavoritesDao dao, BookmarkItem item, byte kind) {
        this.dao = dao;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final Object invoke(SQLiteConnection connection) {
        if (this.kind == 0) {
            return this.dao.insertAdapter.insertAndReturnId(connection, this.item);
        }
        this.dao.updateAdapter.handle(connection, this.item);
        return Unit.INSTANCE;
    }
}
