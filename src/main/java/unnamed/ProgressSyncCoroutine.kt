/*
 * Persists the owner's download: mode 1 writes only id, bytes received and size through the DAO,
 * while every other mode saves the whole record through the repository.
 */
package unnamed

object ProgressSyncCoroutine {
    suspend operator fun invoke(owner: ProgressOwner, mode: Byte) {
        val download = owner.download
        when (mode.toInt()) {
            0 -> ProgressOwner.repository().save(download)
            1 -> {
                (ProgressOwner.repository().dao as DownloadDao).updateProgress(
                    download.id,
                    download.bytesReceived,
                    download.size
                )
            }
            else -> ProgressOwner.repository().save(download)
        }
    }
}
