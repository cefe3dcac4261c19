package unnamed;

import java.util.List;
import java.util.Map;

public final class FavoritesDao implements ItemDao {
    /**
     * Binders are created once per dao and reused for every call.
     */
    public static final Companion Companion = new Companion(null);
    public final RoomDatabase database;
    public final ItemInsertBinder positionsCache;
    public final ItemUpdateBinder pendingPositions;

    public FavoritesDao(RoomDatabase database) {
        database.getClass();
        this.database = database;
        this.positionsCache = new ItemInsertBinder();
        this.pendingPositions = new ItemUpdateBinder();
    }

    @Override
    public Object delete(long id, Continuation continuation) {
        ExpiryFilter action = new ExpiryFilter((byte) 7, id);
        RoomDatabase db = this.database;
        Object result = pa3.s(continuation, action, db, false, true);
        // A suspension marker is passed through so the caller resumes later; a completed write
        // yields Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object deleteAll(boolean useful, Continuation continuation) {
        // FlagQuery codes 0, 1 and 2 choose different operations on the same boolean.
        FlagQuery action = new FlagQuery((byte) 0, useful);
        RoomDatabase db = this.database;
        Object result = pa3.s(continuation, action, db, false, true);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object getAll(boolean showTemporary, Continuation continuation) {
        FlagQuery action = new FlagQuery((byte) 1, showTemporary);
        RoomDatabase db = this.database;
        // Read path: the flags are reversed from the writes, and the result is returned as is, not
        // mapped to Unit.
        return pa3.s(continuation, action, db, true, false);
    }

    @Override
    public Object insert(ItemEntity item, Continuation continuation) {
        ItemQuery action = new ItemQuery(this, item, (byte) 0);
        RoomDatabase db = this.database;
        // Unlike delete and update, insert returns the pa3.s result directly.
        return pa3.s(continuation, action, db, false, true);
    }

    @Override
    public Object save(ItemEntity item, Continuation continuation) {
        RoomDatabase db = this.database;
        // save and updatePositions run a block through pa3.r instead of a single query action.
        return pa3.r(continuation, new SaveBlock(this, item, null), db);
    }

    @Override
    public Object unselectAll(boolean useful, Continuation continuation) {
        FlagQuery action = new FlagQuery((byte) 2, useful);
        RoomDatabase db = this.database;
        Object result = pa3.s(continuation, action, db, false, true);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object update(ItemEntity item, Continuation continuation) {
        ItemQuery action = new ItemQuery(this, item, (byte) 1);
        RoomDatabase db = this.database;
        Object result = pa3.s(continuation, action, db, false, true);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object updatePosition(int position, long id, Continuation continuation) {
        PositionQuery action = new PositionQuery(id, position);
        RoomDatabase db = this.database;
        Object result = pa3.s(continuation, action, db, false, true);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object updatePositions(Map<Long, Integer> positions, Continuation continuation) {
        // All position updates go through one pa3.r block.
        Object result = pa3.r(continuation, new PositionsBlock(this, positions, null), this.database);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Returns the shared list lb0.h itself, not a copy.
         */
        public final List<gq> getRequiredConverters() {
            return lb0.h;
        }
    }
}
