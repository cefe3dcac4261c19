/*
 * Implements HistoryDao as Room suspending calls. Each method hands performSuspending a small
 * block object chosen by a byte kind, which carries the method's arguments. Most writes turn a
 * finished result into Unit, while COROUTINE_SUSPENDED is passed back unchanged so the coroutine
 * can resume later.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KClass;

public final class HistoryDaoImpl implements HistoryDao {
    public static final Companion Companion = new Companion(null);
    public final RoomDatabase database;
    /**
     * Both adapters are created per DAO instance, and the write blocks receive this DAO.
     */
    public final HistoryInsertAdapter insertAdapter;
    public final HistoryDeleteAdapter deleteAdapter;

    public HistoryDaoImpl(RoomDatabase database) {
        database.getClass();
        this.database = database;
        this.insertAdapter = new HistoryInsertAdapter();
        this.deleteAdapter = new HistoryDeleteAdapter();
    }

    /**
     * Reads pass (true, false) to performSuspending; writes pass (false, true).
     */
    @Override
    public Object allByTime(Continuation continuation) {
        return DBUtil.performSuspending(database, true, false, new QueryBlock((byte) 18), continuation);
    }

    @Override
    public Object count(Continuation continuation) {
        return DBUtil.performSuspending(database, true, false, new QueryBlock((byte) 17), continuation);
    }

    @Override
    public Object delete(HistoryEntry[] entries, Continuation continuation) {
        Object result = DBUtil.performSuspending(database, false, true, new WriteBlock(this, entries, (byte) 13), continuation);
        // COROUTINE_SUSPENDED must go back unchanged so the caller suspends. Any other result
        // means the write finished, and its value is replaced by Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object deleteWhereTimeLessThan(long time, Continuation continuation) {
        // The cutoff time travels in an ExpiryFilter block of kind 6.
        Object result = DBUtil.performSuspending(database, false, true, new ExpiryFilter((byte) 6, time), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object frequentlyUsedUrls(Continuation continuation) {
        return DBUtil.performSuspending(database, true, false, new QueryBlock((byte) 20), continuation);
    }

    @Override
    public Object getAll(Continuation continuation) {
        return DBUtil.performSuspending(database, true, false, new QueryBlock((byte) 19), continuation);
    }

    @Override
    public Object insert(HistoryEntry entry, Continuation continuation) {
        // Unlike the other writes, the result of performSuspending is returned as is.
        return DBUtil.performSuspending(database, false, true, new WriteBlock(this, entry, (byte) 12), continuation);
    }

    @Override
    public Object last(int count, Continuation continuation) {
        // count is handed to the block unchanged.
        return DBUtil.performSuspending(database, true, false, new LimitQuery(count, (byte) 2), continuation);
    }

    @Override
    public Object updateTitle(long id, String title, Continuation continuation) {
        // Title and id travel in a DownloadsDbUpdate block of kind 1.
        Object result = DBUtil.performSuspending(database, false, true, new DownloadsDbUpdate(title, id, (byte) 1), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {}

        /**
         * No type converters are needed, so the list is empty.
         */
        public final List<KClass<?>> getRequiredConverters() {
            return EmptyList.INSTANCE;
        }
    }
}
