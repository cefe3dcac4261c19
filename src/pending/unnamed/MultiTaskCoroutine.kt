/*
 * Suspend helpers that each do one piece of work and then pass the outcome to a callback,
 * listener, dispatcher or continuation. They cover favicon saving and upgrading, clearing browsing
 * data, running a block in a database transaction context, resolving download streams and picking
 * a download folder. They keep no state of their own and work only on the objects passed in.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.widget.Toast
import com.sylador.tvwebbrowser.activity.main.MainActivity
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.withContext

suspend fun saveIconForEngine(url: String, bitmap: Bitmap?, suspendOwner: SuspendOwner, tabHolder: TabHolder) {
    FaviconLoader.onEngineIcon(url, bitmap, IconSavedCallback(suspendOwner, tabHolder, 2))
    // The tab update is dispatched after onEngineIcon returns.
    suspendOwner.dispatch(TabUpdated(tabHolder.tab))
}

suspend fun upgradeIconFile(url: String, list: List<String>, oldIconFile: File, bitmap: Bitmap?) {
    FaviconLoader.upgrade(url, list, oldIconFile, bitmap)
}

suspend fun clearBrowsingData(activity: MainActivity, data: LinkedHashMap<SettingsGeneralFragment.BrowsingData, Boolean>, options: ClearOptions, listener: OnClearedListener) {
    try {
        activity.mainModel.clearBrowsingData(data, options)
    } catch (e: Exception) {
        Log.e("MainActivity", "clearBrowsingData", e)
        Toast.makeText(activity,
            activity.getString(R.string.clear_browsing_data_failed),
            Toast.LENGTH_LONG
        ).show()
        // On failure the method returns here, so the listener is not called and the toast is the
        // only report.
        return
    }
    listener.onCleared()
}

// Runs the block bound to the current dispatcher and the database's thread-local, then passes its result to the waiting continuation.
suspend fun CoroutineScope.runInTransactionContext(database: Database, continuation: Continuation<Any?>, block: suspend CoroutineScope.() -> Any?) {
    // The cast fails if the context has no interceptor, or has one that is not a
    // CoroutineDispatcher.
    val dispatcher = this.coroutineContext[ContinuationInterceptor] as CoroutineDispatcher
    val context = dispatcher + TransactionMarker(dispatcher)
    val transactionContext = context + database.transactionThreadLocal.asContextElement(context)
    // withContext suspends until the block finishes, and its return value resumes the waiting
    // continuation; an exception from the block propagates and the continuation is not resumed.
    continuation.resume(withContext(transactionContext, block))
}

suspend fun downloadStream(browserTab: BrowserTab, url: String, installer: DownloadInstaller, onChoose: (List<StreamItem>) -> Unit) {
    // Streams are resolved on the IO dispatcher, and the result is handled back in the caller's
    // context.
    val streamDownloadResult = withContext(Dispatchers.IO) {
        browserTab.resolveStreams(url)
    }
    when (streamDownloadResult) {
        is StreamFailure -> {
            val context = installer.context
            installer.showMessage(
                R.drawable.ic_downloads,
                context.getString(R.string.stream_download_failed, ErrorFormatter(context).format(streamDownloadResult.error))
            )
        }
        is StreamSuccess -> if (streamDownloadResult.items.size == 1) {
            installer.started(browserTab, streamDownloadResult.items.single())
        } else {
            onChoose(streamDownloadResult.items)
        }
        else -> throw NoWhenBranchMatchedException()
    }
}

suspend fun pickFolder(source: FolderSource, selectedId: Long?, onChosen: (DownloadFolder) -> Unit, title: String) {
    val loaded = source.folderRepository.loadAll()
    source.folders = loaded
    // A top-level entry with id 0L goes first, so every loaded folder moves up one index.
    val folders = listOf(
        DownloadFolder(
            source.string(
                R.string.settings_channel_folder_top_level
            ),
            0L
        )
    ) + loaded

    // Gives -1 when no id equals selectedId; with selectedId 0L it gives 0, the top-level entry.
    val selectedIndex = folders.indexOfFirst {
        it.id == selectedId
    }

    val folderNames = folders.map { it.name }

    source.dialogs.showSingleChoice(title, folderNames, selectedIndex, FolderPickedCallback(onChosen, folders, source, 3))
}
