package unnamed;

import androidx.sqlite.SQLiteStatement;

/**
 * A download's record, a row of the downloads table, with the status the download service gives
 * it: 1 running, 2 paused (resumable), 3 done, 4 failed, 5 cancelled. filename, filepath and url
 * are never null.
 */
public class DownloadItem {
    public long id;
    public long time;
    public String filename = "";
    public String filepath = "";
    public String url = "";
    public long size;
    public long bytesReceived;
    public int status;
    public String mimeType;
    public String referer;
    public String userAgentString;
    public String error;
    public String etag;
    public String lastModified;
    public boolean resumable;
    public String streamSpec;
    public boolean kids;

    public final long getId() {
        return this.id;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getTime() {
        return this.time;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final String getFilename() {
        return this.filename;
    }

    public final void setFilename(String filename) {
        this.filename = filename;
    }

    public final String getFilepath() {
        return this.filepath;
    }

    public final void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final long getSize() {
        return this.size;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final long getBytesReceived() {
        return this.bytesReceived;
    }

    public final void setBytesReceived(long bytesReceived) {
        this.bytesReceived = bytesReceived;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public final String getReferer() {
        return this.referer;
    }

    public final void setReferer(String referer) {
        this.referer = referer;
    }

    public final String getUserAgentString() {
        return this.userAgentString;
    }

    public final void setUserAgentString(String userAgentString) {
        this.userAgentString = userAgentString;
    }

    public final String getError() {
        return this.error;
    }

    public final void setError(String error) {
        this.error = error;
    }

    public final String getEtag() {
        return this.etag;
    }

    public final void setEtag(String etag) {
        this.etag = etag;
    }

    public final String getLastModified() {
        return this.lastModified;
    }

    public final void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public final boolean getResumable() {
        return this.resumable;
    }

    public final void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public final String getStreamSpec() {
        return this.streamSpec;
    }

    public final void setStreamSpec(String streamSpec) {
        this.streamSpec = streamSpec;
    }

    public final boolean getKids() {
        return this.kids;
    }

    public final void setKids(boolean kids) {
        this.kids = kids;
    }

    /** Copies the row the statement stands on into download; columns by name. */
    public static <T extends DownloadItem> T read(SQLiteStatement statement, T download) {
        for (int i = 0; i < statement.getColumnCount(); i++) {
            String column = statement.getColumnName(i);
            boolean isNull = statement.isNull(i);
            switch (column) {
                case "id":
                    download.id = statement.getLong(i);
                    break;
                case "time":
                    download.time = statement.getLong(i);
                    break;
                case "filename":
                    download.filename = isNull ? null : statement.getText(i);
                    break;
                case "filepath":
                    download.filepath = isNull ? null : statement.getText(i);
                    break;
                case "url":
                    download.url = isNull ? null : statement.getText(i);
                    break;
                case "size":
                    download.size = statement.getLong(i);
                    break;
                case "bytesReceived":
                    download.bytesReceived = statement.getLong(i);
                    break;
                case "status":
                    download.status = (int) statement.getLong(i);
                    break;
                case "mimeType":
                    download.mimeType = isNull ? null : statement.getText(i);
                    break;
                case "referer":
                    download.referer = isNull ? null : statement.getText(i);
                    break;
                case "userAgentString":
                    download.userAgentString = isNull ? null : statement.getText(i);
                    break;
                case "error":
                    download.error = isNull ? null : statement.getText(i);
                    break;
                case "etag":
                    download.etag = isNull ? null : statement.getText(i);
                    break;
                case "lastModified":
                    download.lastModified = isNull ? null : statement.getText(i);
                    break;
                case "resumable":
                    download.resumable = statement.getLong(i) != 0L;
                    break;
                case "streamSpec":
                    download.streamSpec = isNull ? null : statement.getText(i);
                    break;
                case "kids":
                    download.kids = statement.getLong(i) != 0L;
                    break;
                default:
                    break;
            }
        }
        return download;
    }

    /** The download as the lists show it, at bytesPerSecond. */
    public final DownloadSnapshot snapshot(long bytesPerSecond) {
        return new DownloadSnapshot(this.id, this.time, this.filename, this.filepath, this.url, this.size, this.bytesReceived,
                this.status, this.mimeType, this.referer, this.error, this.resumable, bytesPerSecond, this.streamSpec, this.kids);
    }
}
