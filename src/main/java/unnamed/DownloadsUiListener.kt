package unnamed

import kotlin.coroutines.Continuation

/** A download's record, as the downloads lists show it. */
typealias DownloadRecord = DownloadItem

/** What a downloads list tells its host: a notice to show, an action on a row, a changed row. */
interface DownloadsUiListener {
    fun showNotification(id: Int, onShow: String)

    fun dispatchEvent(record: DownloadRecord, action: RecordAction)

    fun updateDownload(id: Long?)

    /**
     * Shows state's rows (first), its filters (second) and the filter chosen (third); continuation
     * resumes once the rows are in.
     */
    fun updateFilterChips(state: AudioRouteMonitor, continuation: Continuation<Unit>)
}
