package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The downloads table. Ended downloads are those neither running (1) nor paused (2).
 */
interface DownloadRepository {
    suspend fun update(download: DownloadInfo)

    suspend fun delete(download: DownloadInfo)

    suspend fun updateProgress(id: Long, downloadedBytes: Long, totalBytes: Long)

    suspend fun setStatus(id: Long, status: Int, error: String?)

    /** Running rows started before time become paused when resumable, else failed with error. */
    suspend fun markInterrupted(time: Long, error: String)

    suspend fun get(id: Long): DownloadInfo?

    /** All rows, newest first. */
    fun observeAll(): Flow<List<DownloadInfo>>

    suspend fun withStatus(status: Int): List<DownloadInfo>

    suspend fun deleteEndedOfKids()

    suspend fun deleteEndedOfMain()

    /** The kids profile's rows, newest first. */
    fun observeKids(): Flow<List<DownloadInfo>>

    suspend fun delete(ids: List<Long>)

    /** Returns the new row's id. */
    suspend fun insert(download: DownloadInfo): Long
}
