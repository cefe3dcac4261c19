package unnamed;

/**
 * Binds a DownloadItem to statement parameters 1 to 17, which must follow the statement's column
 * order.
 */
public final class DownloadRecordBinder extends StatementBinder {

    @Override
    public void bind(ResultCursor statement, Object entity) {
        DownloadItem item = (DownloadItem) entity;
        // Throws NullPointerException on a null statement or entity before anything is bound.
        statement.getClass();
        item.getClass();
        // bindLong takes the value first and the index second, the reverse of bindString.
        statement.bindLong(item.getId(), 1);
        statement.bindLong(item.getTime(), 2);
        statement.bindString(3, item.getFilename());
        statement.bindString(4, item.getFilepath());
        statement.bindString(5, item.getUrl());
        statement.bindLong(item.getSize(), 6);
        statement.bindLong(item.getBytesReceived(), 7);
        statement.bindLong(item.getStatus(), 8);

        // Nullable strings are bound with bindNull instead of passing null to bindString.
        String mimeType = item.getMimeType();
        if (mimeType == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, mimeType);
        }

        String referer = item.getReferer();
        if (referer == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, referer);
        }

        String userAgentString = item.getUserAgentString();
        if (userAgentString == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, userAgentString);
        }

        String error = item.getError();
        if (error == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, error);
        }

        String etag = item.getEtag();
        if (etag == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, etag);
        }

        String lastModified = item.getLastModified();
        if (lastModified == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, lastModified);
        }

        // Booleans are stored as 1 or 0.
        statement.bindLong((long) (item.getResumable() ? 1 : 0), 15);

        String streamSpec = item.getStreamSpec();
        if (streamSpec == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, streamSpec);
        }

        statement.bindLong((long) (item.getKids() ? 1 : 0), 17);
    }
}
