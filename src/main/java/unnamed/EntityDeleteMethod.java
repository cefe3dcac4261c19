package unnamed;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

/** Deletes a downloads row by its id. */
public final class EntityDeleteMethod extends EntityDeleteOrUpdateAdapter<DownloadItem> {
    @Override
    protected final String createQuery() {
        return "DELETE FROM `downloads` WHERE `id` = ?";
    }

    @Override
    protected final void bind(SQLiteStatement statement, DownloadItem download) {
        statement.bindLong(1, download.getId());
    }
}
