/*
 * Binds one DownloadItem into Room's insert statement for the downloads table, with one parameter
 * per column in the query's column order. createQuery supplies the SQL, and bind fills positions 1
 * to 17 for each entity.
 */
package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

/**
 * The entity type is Object, so the DownloadItem cast is done in bind.
 */
public final class DownloadRecordBinder extends EntityInsertAdapter<Object> {
    /** An id of 0 lets SQLite choose one. */
    @Override
    protected String createQuery() {
        // With INSERT OR ABORT, a constraint conflict such as a repeated id aborts this statement
        // with an error.
        return "INSERT OR ABORT INTO `downloads` (`id`,`time`,`filename`,`filepath`,`url`,`size`,`bytesReceived`,`status`,`mimeType`,`referer`,`userAgentString`,`error`,`etag`,`lastModified`,`resumable`,`streamSpec`,`kids`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SQLiteStatement statement, Object entity) {
        // Any entity that is not a DownloadItem throws ClassCastException here.
        DownloadItem item = (DownloadItem) entity;
        statement.getClass();
        item.getClass();
        statement.bindLong(1, item.getId());
        statement.bindLong(2, item.getTime());
        // Positions 3 to 5 are bound with no null check, unlike the nullable text columns from
        // position 9 on.
        statement.bindText(3, item.getFilename());
        statement.bindText(4, item.getFilepath());
        statement.bindText(5, item.getUrl());
        statement.bindLong(6, item.getSize());
        statement.bindLong(7, item.getBytesReceived());
        statement.bindLong(8, item.getStatus());

        // Nullable strings are bound with bindNull instead of passing null to bindText.
        String mimeType = item.getMimeType();
        if (mimeType == null) {
            statement.bindNull(9);
        } else {
            statement.bindText(9, mimeType);
        }

        String referer = item.getReferer();
        if (referer == null) {
            statement.bindNull(10);
        } else {
            statement.bindText(10, referer);
        }

        String userAgentString = item.getUserAgentString();
        if (userAgentString == null) {
            statement.bindNull(11);
        } else {
            statement.bindText(11, userAgentString);
        }

        String error = item.getError();
        if (error == null) {
            statement.bindNull(12);
        } else {
            statement.bindText(12, error);
        }

        String etag = item.getEtag();
        if (etag == null) {
            statement.bindNull(13);
        } else {
            statement.bindText(13, etag);
        }

        String lastModified = item.getLastModified();
        if (lastModified == null) {
            statement.bindNull(14);
        } else {
            statement.bindText(14, lastModified);
        }

        // SQLite has no boolean type, so resumable is stored as 1 for true and 0 for false.
        statement.bindLong(15, item.getResumable() ? 1 : 0);

        String streamSpec = item.getStreamSpec();
        if (streamSpec == null) {
            statement.bindNull(16);
        } else {
            statement.bindText(16, streamSpec);
        }

        // kids uses the same 1/0 encoding at the last position, 17.
        statement.bindLong(17, item.getKids() ? 1 : 0);
    }
}
