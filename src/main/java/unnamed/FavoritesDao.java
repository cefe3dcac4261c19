/*
 * Implements ItemDao over a RoomDatabase through methods that take a Continuation. Each
 * single-statement operation wraps its work in a small action object and hands it to
 * DBUtil.performSuspending. save and updatePositions instead run a block through
 * performInTransactionSuspending. Methods with no result pass COROUTINE_SUSPENDED back unchanged
 * and otherwise return Unit. The binders and converters are created once per DAO, and
 * FavoriteUpdateBinder reaches the converters through this DAO.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KClass;

public final class FavoritesDao implements ItemDao {
    /**
     * Single shared instance, created with a null marker.
     */
    public static final Companion Companion = new Companion(null);
    public final RoomDatabase database;
    public final ItemInsertBinder insertAdapter;
    public final FavoriteUpdateBinder updateAdapter;
    /**
     * FavoriteUpdateBinder reads this instance through dao.converters whenever it binds a date.
     */
    public final Converters converters = new Converters();

    public FavoritesDao(RoomDatabase database) {
        // Fails at once with NullPointerException for a null database.
        database.getClass();
        this.database = database;
        this.insertAdapter = new ItemInsertBinder();
        this.updateAdapter = new FavoriteUpdateBinder(this);
    }

    @Override
    public Object delete(long id, Continuation continuation) {
        ExpiryFilter action = new ExpiryFilter((byte) 7, id);
        // Runs as not read-only and inside a transaction. getAll is the one call that is read-only
        // and outside a transaction.
        Object result = DBUtil.performSuspending(this.database, false, true, action, continuation);
        // COROUTINE_SUSPENDED must go back unchanged so the caller suspends, and any completed
        // result is replaced by Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object deleteAll(boolean useful, Continuation continuation) {
        // deleteAll, getAll and unselectAll all build a FlagQuery, told apart only by the byte
        // passed here.
        FlagQuery action = new FlagQuery((byte) 0, useful);
        Object result = DBUtil.performSuspending(this.database, false, true, action, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object getAll(boolean showTemporary, Continuation continuation) {
        FlagQuery action = new FlagQuery((byte) 1, showTemporary);
        // Returns the action's result as is, including COROUTINE_SUSPENDED, because the query
        // result is the value handed back.
        return DBUtil.performSuspending(this.database, true, false, action, continuation);
    }

    @Override
    public Object insert(BookmarkItem item, Continuation continuation) {
        // insert and update share ItemQuery and differ only in the byte, 0 here and 1 for update.
        ItemQuery action = new ItemQuery(this, item, (byte) 0);
        // Unlike delete and update, insert returns the performSuspending result directly.
        return DBUtil.performSuspending(this.database, false, true, action, continuation);
    }

    @Override
    public Object save(BookmarkItem item, Continuation continuation) {
        // save and updatePositions run a block through performInTransactionSuspending instead of a single query action.
        return DBUtil.performInTransactionSuspending(this.database, new SaveBlock(this, item, null), continuation);
    }

    @Override
    public Object unselectAll(boolean useful, Continuation continuation) {
        FlagQuery action = new FlagQuery((byte) 2, useful);
        Object result = DBUtil.performSuspending(this.database, false, true, action, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object update(BookmarkItem item, Continuation continuation) {
        ItemQuery action = new ItemQuery(this, item, (byte) 1);
        Object result = DBUtil.performSuspending(this.database, false, true, action, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object updatePosition(int position, long id, Continuation continuation) {
        // PositionQuery takes the id before the position, the reverse of this method's parameter
        // order.
        PositionQuery action = new PositionQuery(id, position);
        Object result = DBUtil.performSuspending(this.database, false, true, action, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object updatePositions(Map<Long, Integer> positions, Continuation<? super Unit> continuation) {
        // All position updates go through one transaction block.
        Object result = DBUtil.performInTransactionSuspending(this.database, new PositionsBlock(this, positions, null), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    /**
     * The DefaultConstructorMarker argument is ignored, and null is passed for it.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Returns the shared empty list itself, not a copy.
         */
        public final List<KClass<?>> getRequiredConverters() {
            return CollectionsKt.emptyList();
        }
    }
}
