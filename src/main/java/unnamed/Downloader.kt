package unnamed

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** A list fetched anew, with the validators its server gave for the next request. */
class DownloadSuccess(val etag: String?, val lastModified: String?)

/** Fetches filter lists over HTTP. */
object Downloader {
    /**
     * Fetches url into file, sending the validators of the copy held, if any. Null when the
     * server answers that this copy is current (304); any other answer than 200 throws.
     */
    fun download(url: String, etag: String?, lastModified: String?, file: File): DownloadSuccess? {
        val connection = URL(url).openConnection() as? HttpURLConnection ?: throw IOException("not an HTTP URL: $url")
        try {
            connection.connectTimeout = 30_000
            connection.readTimeout = 60_000
            etag?.let { connection.setRequestProperty("If-None-Match", it) }
            lastModified?.let { connection.setRequestProperty("If-Modified-Since", it) }
            val code = connection.responseCode
            if (code == HttpURLConnection.HTTP_NOT_MODIFIED) return null
            if (code != HttpURLConnection.HTTP_OK) throw IOException("HTTP $code")
            connection.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
            return DownloadSuccess(connection.getHeaderField("ETag"), connection.getHeaderField("Last-Modified"))
        } finally {
            connection.disconnect()
        }
    }
}

/** Puts from in the place of to. */
fun moveFile(from: File, to: File) {
    if (!from.renameTo(to)) throw IOException("can not move $from to $to")
}
