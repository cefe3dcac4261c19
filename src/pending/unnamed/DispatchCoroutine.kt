/*
 * Hands the download's entry to the BrowserTabs dispatcher, ignoring the scope it receives.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class DispatchCoroutine(
    private val download: DownloadItem,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        BrowserTabs.dispatcher().dispatch(download.entry)
    }
}
