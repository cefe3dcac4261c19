package unnamed;

import java.util.List;

/**
 * Data Access Object (DAO) for the downloads table.
 */
public final class DownloadDao implements DownloadRepository {
  public final lz1 __db;
  public final EntityInsertMethod __insertionAdapterOfDownloadsEntity;
  public final EntityUpdateMethod __updateAdapterOfDownloadsEntity;
  public final EntityDeleteMethod __deletionAdapterOfDownloadsEntity;
  public static final Companion Companion = new Companion(null);

  /**
   * The insert, update and delete adapters are created once per DAO.
   */
  public DownloadDao(lz1 __db) {
    super();
    this.__db = __db;
    this.__insertionAdapterOfDownloadsEntity = new EntityInsertMethod();
    this.__updateAdapterOfDownloadsEntity = new EntityUpdateMethod();
    this.__deletionAdapterOfDownloadsEntity = new EntityDeleteMethod();
  }

  @Override
  public Object update(
      final DownloadInfo download, final tv $completion) {
    // Writes call perform with (false, true), and reads call it with (true, false). Keep the same
    // pair when adding a method of either kind.
    Object result = RoomUtils.perform(
        $completion,
        new DownloadWrite(this, download, (byte) 1),
        this.__db,
        false,
        true);
    // The suspension marker must be passed back unchanged so the coroutine can resume. Otherwise
    // the write's result is discarded and unit is returned.
    if (result == SuspendState.COROUTINE_SUSPENDED) {
      return result;
    }
    return an2.instance;
  }

  @Override
  public Object delete(
      final DownloadInfo download, final tv $completion) {
    Object result = RoomUtils.perform(
            $completion,
            new DownloadWrite(this, download, (byte) 2),
            this.__db,
            false,
            true);
    if (result == SuspendState.COROUTINE_SUSPENDED) {
      return result;
    }
    return an2.instance;
  }

  @Override
  public Object updateProgress(
      final long id,
      final long downloadedBytes,
      final long totalBytes,
      final tv $completion) {
    Object result = RoomUtils.perform(
            $completion,
            new ProgressUpdate(downloadedBytes, totalBytes, id),
            this.__db,
            false,
            true);
    if (result == SuspendState.COROUTINE_SUSPENDED) {
      return result;
    }
    return an2.instance;
  }

  @Override
  public Object setStatus(
      final long id,
      final int status,
      final String error,
      final tv $completion) {
    Object result = RoomUtils.perform(
            $completion,
            new StatusUpdate(status, id, error),
            this.__db,
            false,
            true);
    if (result == SuspendState.COROUTINE_SUSPENDED) {
      return result;
    }
    return an2.instance;
  }

  @Override
  public Object markInterrupted(
      final long id, final String error, final tv $completion) {
    Object result = RoomUtils.perform(
            $completion,
            new DownloadsDbUpdate(error, id, (byte) 0),
            this.__db,
            false,
            true);
    if (result == SuspendState.COROUTINE_SUSPENDED) {
      return result;
    }
    return an2.instance;
  }

  @Override
  public Object get(final long id, final tv $completion) {
    // Returns perform's result directly: either the loaded row or the suspension marker.
    return RoomUtils.perform(
        $completion,
        new ExpiryFilter((byte) 0, id),
        this.__db,
        true,
        false);
  }

  @Override
  public ji0 observeAll() {
    // Only the downloads table is named for observation.
    return RoomUtils.observe(
            this.__db,
            new String[] {"downloads"},
            new DownloadQuery((byte) 5));
  }

  @Override
  public Object withStatus(final int status, final tv $completion) {
    return RoomUtils.perform(
        $completion,
        new StatusQuery(status, (byte) 1),
        this.__db,
        true,
        false);
  }

  @Override
  public Object deleteEndedOfKids(final tv $completion) {
    Object result = RoomUtils.perform(
            $completion,
            new DownloadQuery((byte) 6),
            this.__db,
            false,
            true);
    if (result == SuspendState.COROUTINE_SUSPENDED) {
      return result;
    }
    return an2.instance;
  }

  @Override
  public Object deleteEndedOfMain(final tv $completion) {
    Object result = RoomUtils.perform(
            $completion,
            new DownloadQuery((byte) 7),
            this.__db,
            false,
            true);
    if (result == SuspendState.COROUTINE_SUSPENDED) {
      return result;
    }
    return an2.instance;
  }

  @Override
  public ji0 observeKids() {
    return RoomUtils.observe(
            this.__db,
            new String[] {"downloads"},
            new DownloadQuery((byte) 8));
  }

  /**
   * Builds one placeholder per id. For example, three ids give "DELETE FROM downloads WHERE id IN
   * (?,?,?)". An empty list gives "IN ()", which SQLite accepts and which matches no rows.
   */
  @Override
  public Object delete(final List<Long> ids, final tv $completion) {
    // One bound placeholder per id.
    StringBuilder builder = new StringBuilder("DELETE FROM downloads WHERE id IN (");
    int size = ids.size();
    for (int i = 0; i < size; i++) {
      builder.append("?");
      // The comma goes only between placeholders, never after the last one.
      if (i < size - 1) {
        builder.append(",");
      }
    }
    String sql = builder.append(")").toString();
    Object result = RoomUtils.perform(
        $completion,
        new IdsDelete(sql, ids, (byte) 3),
        this.__db,
        false,
        true);
    if (result == SuspendState.COROUTINE_SUSPENDED) {
      return result;
    }
    return an2.instance;
  }

  @Override
  public Object insert(
      final DownloadInfo download, final tv $completion) {
    // Unlike the other writes, insert hands back perform's result as is rather than unit.
    return RoomUtils.perform(
        $completion,
        new DownloadWrite(this, download, (byte) 0),
        this.__db,
        false,
        true);
  }

  public static final class Companion {
    public Companion(r00 marker) {
    }

    public final List<ConverterType> getRequiredConverters() {
      return lb0.instance;
    }
  }
}
