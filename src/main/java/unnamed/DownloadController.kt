/*
 * Turns download requests into tasks for a bound download service. Both handleRequest and
 * prepareDownload first pick a target folder with resolveTarget, then check runtime permissions
 * with missingPermission, and finally reach the shared startDownload. startDownload fills in the
 * entity and hands a DownloadTask to the service client, which runs it at once or holds it until
 * the service connects. handleRequest may put the start behind a permission prompt, while
 * prepareDownload feeds data through a pipe and suspends until the start result is known. The
 * saved download folder lives in ContentAccess and is cleared here once its grant is gone.
 */
package unnamed

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.os.ParcelFileDescriptor
import android.util.Log
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import com.sylador.tvwebbrowser.TVBro
import com.sylador.tvwebbrowser.activity.main.MainActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import java.io.IOException

class DownloadController(
    val activity: MainActivity,
    val backCallbackOwner: BackCallbackOwner,
    val mainCallback: MainActivityCallback,
) {
    /**
     * Built in init with a ResolveCallback that wraps this controller.
     */
    val downloadQueue: DownloadQueue

    init {
        downloadQueue = DownloadQueue(ResolveCallback(this))
    }

    /**
     * Returns (usable tree or null, storage-lost flag). There are four cases: no saved tree gives
     * (null, false); a tree whose grant is gone is released and cleared, giving (null, true); a
     * granted but unwritable tree gives (null, true) and stays saved; a writable tree gives (tree,
     * false). The result is null only when no app context exists.
     */
    fun resolveTarget(): Pair<Any?, Any?>? {
        var treeUri: Uri? = null
        val appContext = AppContextHolder.appContext
        if (appContext == null) {
            Log.e("DownloadController", "AppContext is not initialized")
            return null
        }
        val tree = ContentAccess.getDownloadTree(appContext)
        if (tree != null) {
            // The tree is read again so the grant that gets released is the one currently stored.
            if (!ContentAccess.hasPermission(activity, tree)) {
                val existing = ContentAccess.getDownloadTree(appContext)
                if (existing != null)
                    ContentAccess.releasePermission(activity, existing)
                ContentAccess.setDownloadTree(appContext, null)
            } else if (ContentAccess.canWrite(activity, tree)) {
                treeUri = tree
            }
        }
        // The flag is true only when a tree was saved but cannot be used.
        return Pair(treeUri, tree != null && treeUri == null)
    }

    /**
     * Returns the first missing permission name, or null when none is missing.
     */
    fun missingPermission(targetTree: Uri?): String? {
        val ctx = activity
        if (targetTree == null) {
            // Storage permission is checked only for the default location on API below 30. For
            // example, on API 29 with no tree and the permission denied, the storage name is
            // returned.
            if (Build.VERSION.SDK_INT < 30) {
                if (ctx.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    return "android.permission.WRITE_EXTERNAL_STORAGE"
                }
            }
        }
        // With a writable tree on API 34, only this notification check can return a name.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ctx.checkSelfPermission("android.permission.POST_NOTIFICATIONS") !=
                PackageManager.PERMISSION_GRANTED
            ) {
                return "android.permission.POST_NOTIFICATIONS"
            }
        }
        return null
    }

    /**
     * A request matched by the enabled site filter only shows a toast and goes no further.
     */
    fun handleRequest(download: DownloadRequest) {
        val siteFilter = WebEngineRegistry.siteFilter
        if (siteFilter != null && siteFilter.isEnabled()) {
            val filtered = siteFilter.match(Uri.parse(download.url), false, download.referer.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) })
            if (filtered != null) {
                Toast.makeText(activity, activity.getString(ResourceIds.site_blocked_title), Toast.LENGTH_LONG).show()
                return
            }
        }
        val entity = Converters.toDownloadInfo(download)
        val target = resolveTarget()!!
        val resetTree = target.second as Boolean
        val startDownload = DownloadStartCallback(this, entity, target.first as Uri?, resetTree)
        // When a permission is missing, startDownload is handed to PermissionCallback along with
        // the reset flag. Otherwise it starts right away.
        val permissionCheck = missingPermission(target.first as Uri?)
        if (permissionCheck != null) {
            PermissionRequester.request(
                activity,
                ActivityResultContracts.RequestPermission(),
                permissionCheck,
                PermissionCallback(startDownload, resetTree, this),
            )
        } else {
            startDownload.start()
        }
    }

    /**
     * Suspends until the download service reports whether the start worked. On success, returns
     * the entity and the pipe's write end, which the caller writes the content into. On failure,
     * returns null.
     */
    @Throws(IOException::class)
    suspend fun prepareDownload(
        download: DownloadRequest,
    ): DownloadStarted? {
        // Marked as not resumable before it is started.
        val entity = Converters.toDownloadInfo(download).apply {
            resumable = false
        }
        val target = resolveTarget()!!
        // A saved folder that cannot be used is reported to the back-callback owner before going
        // on.
        if (target.second as Boolean) {
            backCallbackOwner.notifyStorageLost()
        }
        val permissionCheck = missingPermission(target.first as Uri?)
        // The prompt is fired but not awaited, so the code below runs without waiting for the
        // answer.
        if (permissionCheck != null) {
            PermissionRequester.request(
                activity,
                ActivityResultContracts.RequestPermission(),
                permissionCheck,
                ResolveCallback(11.toByte()),
            )
        }
        // Only a missing storage permission stops the download. A missing notification permission
        // lets it go on.
        if (permissionCheck == "android.permission.WRITE_EXTERNAL_STORAGE") {
            return null
        }
        // The read end feeds the download, the write end goes back to the caller
        val pipe = ParcelFileDescriptor.createReliablePipe()
        val readFd = pipe[0]
        val writeFd = pipe[1]
        val started = CompletableDeferred<Boolean>()
        startDownload(
            this,
            entity,
            target.first as Uri?,
            readFd,
            false,
            callback = FutureCallback(started, 5.toByte()),
        )
        // If the start fails or the wait is cancelled, both pipe ends are closed so neither
        // descriptor leaks.
        val ok = try {
            started.await()
        } catch (e: CancellationException) {
            readFd.close()
            writeFd!!.close()
            throw e
        }
        // On a false result, both pipe ends are closed before returning null.
        return if (ok) {
            DownloadStarted(entity, writeFd!!)
        } else {
            readFd.close()
            writeFd!!.close()
            Log.e("DownloadController", "The download can not be started")
            null
        }
    }

    companion object {
        /**
         * Shared entry point for all starts. It cleans the referer, stamps the status and kids
         * mode onto the entity, and queues a DownloadTask with the service client. It returns
         * early, queuing nothing, when no app context exists.
         */
        fun startDownload(
            controller: DownloadController,
            download: DownloadInfo,
            uri: Uri?,
            descriptor: ParcelFileDescriptor? = null,
            interactive: Boolean = true,
            autoOpen: Boolean = false,
            callback: (Boolean) -> Unit = ResolveCallback(10.toByte()),
        ) {
            // Only http(s) referers are passed on
            var referer = download.referer
            if (referer == null ||
                (!referer.startsWith("http://", false) && !referer.startsWith(
                    "https://",
                    false,
                ))
            ) {
                referer = null
            }
            val appContext = AppContextHolder.appContext
            if (appContext == null) {
                Log.e("DownloadController", "AppContext is not initialized")
                return
            }
            // In incognito, the entity keeps no referer.
            download.referer = if (appContext.isIncognito()) null else referer
            download.status = 1
            download.setKids(AppContextHolder.restrictedMode)
            val service = downloadsClient()
            // activeRequests is counted up before binding. The task runs at once if the service is
            // connected; otherwise it waits in pendingMessages until binding completes.
            service.activeRequests++
            service.bind()
            val client = downloadsClient()
            // The task gets the cleaned local referer, the target uri and an optional pipe
            // descriptor.
            val task = DownloadTask(download, controller, autoOpen, interactive, callback, referer, uri, descriptor)
            if (client.service != null) {
                task.run()
                return
            }
            client.pendingMessages.add(task)
            client.bind()
        }

        /**
         * Reads the shared download service client from the application component.
         */
        fun downloadsClient(): DownloadServiceClient {
            return TVBro.instance.component.downloadsClient.value
        }

        /**
         * Builds a Message of the given type whose data bundle holds the id under the key "id".
         * For example, (7, 2) gives what=2 with id=7.
         */
        fun createMessage(id: Long, what: Int): Message {
            val message = Message.obtain(null, what)
            val data = Bundle().apply {
                putLong("id", id)
            }
            message.data = data
            return message
        }
    }
}
