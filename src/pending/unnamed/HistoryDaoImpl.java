package unnamed;

import java.util.List;

public final class HistoryDaoImpl implements HistoryDao {
    public static final Companion Companion = new Companion(null);
    public final RoomDatabase database;
    public final HistoryQueries historyDao;
    public final UrlQueries urlDao;

    public HistoryDaoImpl(RoomDatabase database) {
        database.getClass();
        this.database = database;
        this.historyDao = new HistoryQueries();
        this.urlDao = new UrlQueries();
    }

    /**
     * Reads pass (true, false) to perform; writes pass (false, true).
     */
    @Override
    public Object allByTime(Continuation continuation) {
        return DatabaseCalls.perform(continuation, new QueryBlock((byte) 18), database, true, false);
    }

    @Override
    public Object count(Continuation continuation) {
        return DatabaseCalls.perform(continuation, new QueryBlock((byte) 17), database, true, false);
    }

    @Override
    public Object delete(HistoryEntry[] entries, Continuation continuation) {
        Object result = DatabaseCalls.perform(continuation, new WriteBlock(this, entries, (byte) 13), database, false, true);
        // If the write suspends, the suspension marker is returned so the caller resumes later.
        // Otherwise it completes with Unit.
        if (result == SuspendState.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object deleteWhereTimeLessThan(long time, Continuation continuation) {
        Object result = DatabaseCalls.perform(continuation, new ExpiryFilter((byte) 6, time), database, false, true);
        if (result == SuspendState.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object frequentlyUsedUrls(Continuation continuation) {
        return DatabaseCalls.perform(continuation, new QueryBlock((byte) 20), database, true, false);
    }

    @Override
    public Object getAll(Continuation continuation) {
        return DatabaseCalls.perform(continuation, new QueryBlock((byte) 19), database, true, false);
    }

    @Override
    public Object insert(HistoryEntry entry, Continuation continuation) {
        // Unlike the other writes, the result of perform is returned as is.
        return DatabaseCalls.perform(continuation, new WriteBlock(this, entry, (byte) 12), database, false, true);
    }

    @Override
    public Object last(int count, Continuation continuation) {
        return DatabaseCalls.perform(continuation, new LimitQuery(count, (byte) 2), database, true, false);
    }

    @Override
    public Object updateTitle(long id, String title, Continuation continuation) {
        Object result = DatabaseCalls.perform(continuation, new DownloadsDbUpdate(title, id, (byte) 1), database, false, true);
        if (result == SuspendState.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public static final class Companion {
        public Companion(ConstructorMarker marker) {}

        /**
         * This DAO needs no type converters.
         */
        public final List<ConverterClass> getRequiredConverters() {
            return EmptyList.INSTANCE;
        }
    }
}
