/*
 * Runs as a suspend block on a coroutine scope. It opens an HTTP connection to update.url, rejects
 * error statuses and copies the body into the file held by apkFile. Progress bar changes run on
 * the main thread. The Ref holders carry state in and out: lastUpdateTime throttles progress
 * posts, and completed records success.
 */
package unnamed

import android.app.Activity
import android.util.Log
import android.widget.ProgressBar
import android.widget.Toast
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Downloads the offered apk into apkFile's file. The progress bar shows the share received, at
 * most every 100 ms after lastUpdateTime, and turns indeterminate when the size is unknown.
 * completed is set once the whole file is written; a failure is told in a toast.
 */
class UpdateDownloadTask(
    private val update: DownloadInstaller,
    private val apkFile: Ref.ObjectRef<File>,
    private val lastUpdateTime: Ref.LongRef,
    private val completed: Ref.BooleanRef,
    private val context: Activity,
    private val progressBar: ProgressBar,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val connection = URL(update.url).openConnection() as HttpURLConnection
            try {
                // A status of 400 or more becomes an HttpException. The generic catch below turns
                // it into a log entry and a toast instead of letting it escape.
                if (connection.responseCode >= 400) {
                    throw HttpException(connection.responseCode)
                }
                val total = connection.contentLengthLong
                // contentLengthLong is -1 when the length is unknown. For any total of 0 or less,
                // BrowserTask kind 7 runs once on the main thread before reading starts, and the
                // loop never posts a percentage.
                if (total <= 0) {
                    @Suppress("UNCHECKED_CAST")
                    withContext(Dispatchers.Main, BrowserTask(progressBar, null, 7) as suspend CoroutineScope.() -> Any?)
                }
                var received = 0L
                connection.inputStream.use { input ->
                    apkFile.element.outputStream().use { output ->
                        val buffer = ByteArray(16384)
                        while (true) {
                            val read = input.read(buffer)
                            if (read == -1) {
                                break
                            }
                            // Checked after each read, so a cancelled job stops between 16 KiB
                            // chunks. The CancellationException it throws is rethrown below, not
                            // reported.
                            scope.ensureActive()
                            output.write(buffer, 0, read)
                            received += read
                            val now = System.currentTimeMillis()
                            if (total > 0 && now - lastUpdateTime.element >= 100) {
                                lastUpdateTime.element = now
                                // For example, a total of 2,000,000 bytes with 500,000 received
                                // gives 25.
                                val percent = (received * 100 / total).toInt()
                                withContext(Dispatchers.Main) { progressBar.progress = percent }
                            }
                        }
                    }
                }
                // Reached only after the stream's end, so the bar is filled and completed is set
                // even when the length was unknown.
                withContext(Dispatchers.Main) { progressBar.progress = 100 }
                completed.element = true
            } finally {
                // Runs whether the copy finished or threw.
                connection.disconnect()
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation reaches the coroutine machinery; otherwise the Exception
            // catch below would swallow it as a failure.
            throw e
        } catch (e: Exception) {
            // Any other failure leaves completed false.
            Log.w("AppUpdater", "The update can not be downloaded", e)
            withContext(Dispatchers.Main) { Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show() }
        }
    }
}
