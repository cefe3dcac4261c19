package unnamed

import android.net.Uri
import android.os.Message
import android.os.ParcelFileDescriptor
import android.widget.Toast
import com.sylador.tvwebbrowser.TVBro
import com.sylador.tvwebbrowser.service.downloads.DownloadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Starts a download: its row is inserted, then the download service is asked to transfer it
 * (into tree, or from descriptor when given). callback hears whether it started; an interactive
 * start is told on screen.
 */
class DownloadTask(
    val download: DownloadInfo,
    val controller: DownloadController,
    val autoOpen: Boolean,
    val interactive: Boolean,
    val callback: (Boolean) -> Unit,
    val referer: String?,
    val tree: Uri?,
    val descriptor: ParcelFileDescriptor?,
) : Runnable {
    override fun run() {
        val client = DownloadController.downloadsClient()
        TVBro.instance.component.scope.launch(Dispatchers.Main) {
            val started = try {
                val dao = AppDatabase.get(controller.activity).downloadDao()
                download.id = withContext(Dispatchers.IO) { dao.insert(download) }
                val message = DownloadController.createMessage(download.id, DownloadService.MSG_START)
                message.data.putString("tree", tree?.toString())
                message.data.putParcelable("pipe", descriptor)
                message.data.putString("operation", download.operationAfterDownload.name)
                client.send(message)
                true
            } catch (e: Exception) {
                android.util.Log.e("DownloadTask", "Can not start ${download.url}", e)
                false
            }
            client.activeRequests--
            client.unbindIfIdle()
            if (started && interactive) {
                Toast.makeText(controller.activity, controller.activity.getString(StringResources.downloading_named_file, download.filename), Toast.LENGTH_SHORT).show()
            }
            callback(started)
        }
    }
}
