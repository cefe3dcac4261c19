package unnamed

/** Writes downloads' records through dao. */
class DownloadStore(@JvmField val dao: DownloadRepository) {
    /** Writes all of download's values to its row. */
    suspend fun save(download: DownloadInfo) = dao.update(download)
}
