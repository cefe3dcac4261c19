package unnamed;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

/** Updates a downloads row, found by its id, to all the download's values. */
public final class EntityUpdateMethod extends EntityDeleteOrUpdateAdapter<DownloadItem> {
    public final DownloadRecordBinder binder = new DownloadRecordBinder();

    @Override
    protected final String createQuery() {
        return "UPDATE OR ABORT `downloads` SET `id` = ?,`time` = ?,`filename` = ?,`filepath` = ?,`url` = ?,`size` = ?,`bytesReceived` = ?,`status` = ?,`mimeType` = ?,`referer` = ?,`userAgentString` = ?,`error` = ?,`etag` = ?,`lastModified` = ?,`resumable` = ?,`streamSpec` = ?,`kids` = ? WHERE `id` = ?";
    }

    @Override
    protected final void bind(SQLiteStatement statement, DownloadItem download) {
        this.binder.bind(statement, download);
        statement.bindLong(18, download.getId());
    }
}
