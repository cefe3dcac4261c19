package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;

/** The app's downloads table, for a coroutine's own state machine. */
public final class DownloadsDao {
    private DownloadsDao() {
    }

    @SuppressWarnings("unchecked")
    public static Object deleteByIds(List<Long> ids, Continuation continuation) {
        return AppDatabase.get(AppContextHolder.appContext).downloadDao().delete(ids, continuation);
    }
}
