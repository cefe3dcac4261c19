/*
 * Room data access object for the downloads table that turns each repository call into a block run
 * by DBUtil.performSuspending, or into a Flow from FlowUtil.createFlow. Writes run writable inside
 * a transaction and reads run read-only outside one; the SQL for each operation lives in small
 * block classes chosen by a kind byte. Both Flows watch the downloads table, so they emit again
 * when it changes. The suspend methods follow the coroutine convention of returning
 * COROUTINE_SUSPENDED when the call suspends.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KClass;
import kotlinx.coroutines.flow.Flow;

/**
 * Data Access Object (DAO) for the downloads table.
 */
public final class DownloadDao implements DownloadRepository {
  public final RoomDatabase __db;
  /**
   * Built once per DAO instance; DownloadWrite blocks receive the DAO itself.
   */
  public final DownloadRecordBinder __insertionAdapterOfDownloadsEntity;
  public final EntityUpdateMethod __updateAdapterOfDownloadsEntity;
  public final EntityDeleteMethod __deletionAdapterOfDownloadsEntity;
  public static final Companion Companion = new Companion(null);

  public DownloadDao(RoomDatabase __db) {
    super();
    this.__db = __db;
    this.__insertionAdapterOfDownloadsEntity = new DownloadRecordBinder();
    this.__updateAdapterOfDownloadsEntity = new EntityUpdateMethod();
    this.__deletionAdapterOfDownloadsEntity = new EntityDeleteMethod();
  }

  @Override
  public Object update(
      final DownloadInfo download, final Continuation $completion) {
    // The two flags make this a writable call inside a transaction. If the block suspends, the
    // marker is passed up so the caller suspends too; otherwise the block's result is dropped and
    // Unit is returned.
    Object result = DBUtil.performSuspending(this.__db, false, true, new DownloadWrite(this, download, (byte) 1), $completion);
    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return result;
    }
    return Unit.INSTANCE;
  }

  @Override
  public Object delete(
      final DownloadInfo download, final Continuation $completion) {
    Object result = DBUtil.performSuspending(this.__db, false, true, new DownloadWrite(this, download, (byte) 2), $completion);
    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return result;
    }
    return Unit.INSTANCE;
  }

  @Override
  public Object updateProgress(
      final long id,
      final long downloadedBytes,
      final long totalBytes,
      final Continuation $completion) {
    // ProgressUpdate takes the id last, after the two byte counts.
    Object result = DBUtil.performSuspending(this.__db, false, true, new ProgressUpdate(downloadedBytes, totalBytes, id), $completion);
    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return result;
    }
    return Unit.INSTANCE;
  }

  @Override
  public Object setStatus(
      final long id,
      final int status,
      final String error,
      final Continuation $completion) {
    Object result = DBUtil.performSuspending(this.__db, false, true, new StatusUpdate(status, id, error), $completion);
    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return result;
    }
    return Unit.INSTANCE;
  }

  @Override
  public Object markInterrupted(
      final long time, final String error, final Continuation $completion) {
    Object result = DBUtil.performSuspending(this.__db, false, true, new DownloadsDbUpdate(error, time, (byte) 0), $completion);
    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return result;
    }
    return Unit.INSTANCE;
  }

  @Override
  public Object get(final long id, final Continuation $completion) {
    // Read-only call outside a transaction; its result, or the suspension marker, is returned
    // unchanged.
    return DBUtil.performSuspending(this.__db, true, false, new ExpiryFilter((byte) 0, id), $completion);
  }

  @Override
  public Flow observeAll() {
    // The table list tells Room which table's changes re-run the query and emit a new result.
    return FlowUtil.createFlow(this.__db, false, new String[] {"downloads"}, new QueryBlock((byte) 5));
  }

  @Override
  public Object withStatus(final int status, final Continuation $completion) {
    return DBUtil.performSuspending(this.__db, true, false, new LimitQuery(status, (byte) 1), $completion);
  }

  @Override
  public Object deleteEndedOfKids(final Continuation $completion) {
    Object result = DBUtil.performSuspending(this.__db, false, true, new QueryBlock((byte) 6), $completion);
    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return result;
    }
    return Unit.INSTANCE;
  }

  @Override
  public Object deleteEndedOfMain(final Continuation $completion) {
    Object result = DBUtil.performSuspending(this.__db, false, true, new QueryBlock((byte) 7), $completion);
    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return result;
    }
    return Unit.INSTANCE;
  }

  @Override
  public Flow observeKids() {
    return FlowUtil.createFlow(this.__db, false, new String[] {"downloads"}, new QueryBlock((byte) 8));
  }

  @Override
  public Object delete(final List<Long> ids, final Continuation<? super Unit> $completion) {
    // One bound placeholder per id.
    StringBuilder builder = new StringBuilder("DELETE FROM downloads WHERE id IN (");
    // Example: ids [4, 9, 12] build DELETE FROM downloads WHERE id IN (?,?,?), and IdsDelete gets
    // this SQL together with the ids to bind. An empty list yields IN ().
    int size = ids.size();
    for (int i = 0; i < size; i++) {
      builder.append("?");
      if (i < size - 1) {
        builder.append(",");
      }
    }
    String sql = builder.append(")").toString();
    Object result = DBUtil.performSuspending(this.__db, false, true, new IdsDelete(sql, ids, (byte) 3), (Continuation) $completion);
    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
      return result;
    }
    return Unit.INSTANCE;
  }

  @Override
  public Object insert(
      final DownloadInfo download, final Continuation $completion) {
    // Unlike update and delete, this returns the block's result unchanged instead of replacing it
    // with Unit.
    return DBUtil.performSuspending(this.__db, false, true, new DownloadWrite(this, download, (byte) 0), $completion);
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
    }

    /**
     * Empty list: this DAO needs no type converters.
     */
    public final List<KClass<?>> getRequiredConverters() {
      return EmptyList.INSTANCE;
    }
  }
}
