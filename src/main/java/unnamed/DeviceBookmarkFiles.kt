package unnamed

import android.os.Build
import android.util.Log

/**
 * Saves a bookmarks file of bytes as name in the device's Downloads folder, where the downloads
 * list shows it as a finished download; the name it was saved under, or null when it was not.
 */
suspend fun saveDeviceBookmarkFile(bytes: ByteArray, name: String, service: BookmarkFileStore): String? {
    try {
        val l = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            service.saveWithMediaStore(name, bytes)
        } else {
            service.saveLegacy(name, bytes)
        }
        // A null result from the store means no download record is inserted and null is returned.
        return l?.let { (filename, filepath) ->
            val dao = AppDatabase.get(service.context).downloadDao()
            DownloadInfo().apply {
                setFilename(filename)
                setFilepath(filepath)
                setTime(System.currentTimeMillis())
                setSize(bytes.size.toLong())
                // Here size is the value just set, so received bytes equal the total.
                setBytesReceived(size)
                setMimeType("text/html")
                setStatus(3)
            }.let { dao.insert(it) }
            filename
        }
    } catch (e: Exception) {
        Log.e("DeviceBookmarkFiles", "Can not save $name", e)
        return null
    }
}
