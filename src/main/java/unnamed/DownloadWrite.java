package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A downloads write through the dao's adapters, by kind: 0 inserts the download and returns its
 * new id, 1 updates its row, 2 deletes it.
 */
public final class DownloadWrite implements Function1<SQLiteConnection, Object> {
    public final DownloadDao dao;
    public final DownloadInfo download;
    public final byte kind;

    public DownloadWrite(DownloadDao dao, DownloadInfo download, byte kind) {
        this.dao = dao;
        this.download = download;
        this.kind = kind;
    }

    @Override
    public final Object invoke(SQLiteConnection connection) {
        switch (this.kind) {
            case 0:
                return this.dao.__insertionAdapterOfDownloadsEntity.insertAndReturnId(connection, this.download);
            case 1:
                this.dao.__updateAdapterOfDownloadsEntity.handle(connection, this.download);
                return Unit.INSTANCE;
            default:
                this.dao.__deletionAdapterOfDownloadsEntity.handle(connection, this.download);
                return Unit.INSTANCE;
        }
    }
}
