package unnamed;

import android.webkit.URLUtil;

import java.util.Date;

/**
 * Type converters of the database: dates are stored as milliseconds. A download request becomes
 * a download's record.
 */
public final class Converters {
    public final Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    public final Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    /** The record of request, made now; its file name given or guessed from its address and type. */
    public static DownloadInfo toDownloadInfo(DownloadRequest request) {
        DownloadInfo download = new DownloadInfo();
        download.time = System.currentTimeMillis();
        download.url = request.url;
        download.referer = request.referer;
        download.userAgentString = request.userAgent;
        download.filename = request.fileName != null ? request.fileName
                : URLUtil.guessFileName(request.url, request.contentDisposition, request.mimeType);
        download.mimeType = request.mimeType;
        download.size = request.size;
        download.etag = request.etag;
        download.lastModified = request.lastModified;
        download.resumable = request.acceptsRanges;
        download.streamSpec = request.streamSpec == null ? null : request.streamSpec.toString();
        download.operationAfterDownload = request.operationAfterDownload;
        return download;
    }
}
