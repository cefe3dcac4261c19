package unnamed;

import androidx.room.util.DBUtil;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * The transaction body of FavoritesDao.save: inserts an item with id 0 (taking the new id) or
 * updates it; the result is the item's id.
 */
public final class SaveBlock implements Function1<Continuation, Object> {
    public final FavoritesDao dao;
    public final BookmarkItem item;

    public SaveBlock(FavoritesDao dao, BookmarkItem item, Continuation completion) {
        this.dao = dao;
        this.item = item;
    }

    @Override
    public final Object invoke(Continuation continuation) {
        BookmarkItem item = this.item;
        return DBUtil.performSuspending(this.dao.database, false, true, connection -> {
            if (item.id == 0) {
                item.id = this.dao.insertAdapter.insertAndReturnId(connection, item);
            } else {
                this.dao.updateAdapter.handle(connection, item);
            }
            return item.id;
        }, continuation);
    }
}
