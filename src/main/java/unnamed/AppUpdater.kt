/*
 * Implements several unrelated callback roles in one class: the variant set by the constructor
 * picks the role, and latestUpdate holds the object that role works on. The roles are media3
 * Loader callbacks for a steering tracker, a Play services client call in accept, a future filled
 * by onComplete, WebView settings for user-agent and dark mode, a supplier read by get, and an app
 * update flow. In the update flow, checkForUpdate fetches JSON and parseChannels turns it into a
 * DownloadInstaller stored in latestUpdate, which isUpdateAvailable and showUpdateDialog then
 * read. Most methods cast latestUpdate to their own type, so each instance must only be used for
 * the role its constructor set up.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.media3.common.C
import androidx.media3.common.util.Log
import androidx.media3.common.util.UriUtil
import androidx.media3.exoplayer.upstream.Loader
import androidx.media3.exoplayer.upstream.ParsingLoadable
import androidx.viewbinding.ViewBindings

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.GmsClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.base.Supplier
import com.google.common.util.concurrent.SettableFuture
import com.sylador.tvwebbrowser.TVBro

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

class AppUpdater : Loader.Callback<Loader.Loadable>, RemoteCall<Any, Any>, CompletionListener, Supplier<Any?>, java.util.function.Supplier<Any?> {
    // Selects the role this instance plays in accept and get
    @JvmField val variant: Byte
    /**
     * Its runtime type must match the methods called: a ConcurrentHashMap from the no-argument
     * constructor, the payload bytes for variant 12, a read-only list for variant 0, or a
     * DownloadInstaller after checkForUpdate.
     */
    @JvmField var latestUpdate: Any? = null

    constructor() {
        variant = 16
        latestUpdate = ConcurrentHashMap<Any, Any>()
    }

    constructor(target: Any?, variant: Byte) {
        this.variant = variant
        latestUpdate = target
    }

    /**
     * The callback argument is not stored; only the payload is kept.
     */
    constructor(callback: CallbackBinder?, payload: ByteArray?) {
        variant = 12
        latestUpdate = payload
    }

    /**
     * Leaves latestUpdate null, so isUpdateAvailable returns false and showUpdateDialog returns at
     * once until checkForUpdate fills it.
     */
    constructor(variant: Byte) {
        this.variant = variant
    }

    constructor(handle: java.util.function.Supplier<*>) {
        variant = 2
        latestUpdate = handle
    }

    constructor(list: ArrayList<*>) {
        variant = 0
        // The read-only view still reflects later changes made to the passed list, but nothing can
        // modify the list through latestUpdate.
        latestUpdate = Collections.unmodifiableList(list)
    }

    /**
     * Never asks the Loader to retry. Instead it schedules its own reload on the tracker's handler
     * and reports the error to both dispatchers, with stopped true only when no reload was
     * scheduled.
     */
    override fun onLoadError(task: Loader.Loadable, elapsedMs: Long, durationMs: Long, error: IOException, retryCount: Int): Loader.LoadErrorAction {
        val manifestTask = task as ParsingLoadable<*>
        val decision = Loader.DONT_RETRY
        val tracker = latestUpdate as SteeringTracker
        if (!tracker.enabled) {
            return decision
        }
        // Errors without an HTTP status become Int.MAX_VALUE, which matches neither 410 nor 429,
        // so they take the manifest-interval branch.
        val responseCode = if (error is HttpException) error.statusCode else Int.MAX_VALUE
        var stopped = false
        var minimumRetryIntervalMs: Long
        // 410 ends steering: the loader is released, pending handler messages are dropped, and
        // TIME_UNSET later marks the load as stopped.
        if (responseCode == 410) {
            tracker.loader.release(null)
            tracker.handlerWrapper.removeCallbacksAndMessages(null)
            minimumRetryIntervalMs = C.TIME_UNSET
        } else {
            // Default wait of 300000 ms, used when neither Retry-After nor a manifest interval
            // applies.
            minimumRetryIntervalMs = 300000L
            if (responseCode == 429) {
                val retryAfter = manifestTask.responseHeaders["Retry-After"] as List<*>?
                if (retryAfter != null) {
                    try {
                        // Retry-After is read as seconds from its first value: "30" gives 30000
                        // ms. An unparsable value keeps the 300000 ms default.
                        minimumRetryIntervalMs = 1000L * (retryAfter[0] as String).toLong()
                    } catch (e: NumberFormatException) {
                        Log.w("SteeringManifestTracker", "Retry-After header string doesn't contain a parsable long")
                    }
                }
            } else {
                // For other statuses, the reload interval of a previously loaded manifest replaces
                // the default when it is set.
                val manifest = tracker.manifest
                if (manifest != null) {
                    val reloadIntervalMs = manifest.reloadIntervalMs
                    if (reloadIntervalMs != C.TIME_UNSET) {
                        minimumRetryIntervalMs = reloadIntervalMs
                    }
                }
            }
        }
        if (minimumRetryIntervalMs != C.TIME_UNSET) {
            // The reload runnable is tagged 1 on this error path; onLoadCompleted posts the same
            // class tagged 0.
            tracker.handlerWrapper.postDelayed(SteeringReloadRunnable(tracker, 1), minimumRetryIntervalMs)
        } else {
            stopped = true
        }
        tracker.callbackDispatcher.post(ErrorCallback(this, error, stopped))
        val event = SteeringTracker.createLoadEvent(manifestTask, elapsedMs, durationMs)
        tracker.eventDispatcher.loadError(event, 8, error, stopped)
        return decision
    }

    @Throws(IOException::class, JSONException::class)
    fun checkForUpdate(channelsToInclude: Array<String>) {
        // Blocking network call that reads the whole response, so it cannot run on the main
        // thread. IOException and JSONException reach the caller and leave latestUpdate unchanged.
        val connection = URL(AppSettings.Companion.get(TVBro.instance).updateUrl).openConnection() as HttpURLConnection
        try {
            val response = connection.inputStream.bufferedReader().use { it.readText() }
            // Filters by this device's API level and its first, most preferred, supported ABI.
            latestUpdate = parseChannels(response, Build.VERSION.SDK_INT, Build.SUPPORTED_ABIS[0], channelsToInclude)
        } finally {
            // Disconnect runs even when reading or parsing throws.
            connection.disconnect()
        }
    }

    /**
     * Variant 11 sends latestUpdate in a one-way transaction and completes the task at once. Every
     * other variant writes a CallbackBinder holding the task source to the service and does not
     * complete the task here.
     */
    override fun accept(client: Any, source: Any) {
        @Suppress("UNCHECKED_CAST")
        val taskSource = source as TaskCompletionSource<Any?>
        when (variant.toInt()) {
            11 -> {
                val proxy: BaseBinderProxy = (client as GmsClient<*>).service as BaseBinderProxy
                val request = latestUpdate as android.os.Parcelable?
                val parcel = Parcel.obtain()
                parcel.writeInterfaceToken(proxy.descriptor)
                // A leading int marks presence: 0 with nothing after it for a null request, or 1
                // followed by the request's fields.
                if (request == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    request.writeToParcel(parcel, 0)
                }
                try {
                    // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed and the call
                    // does not wait for the remote side.
                    proxy.binder.transact(1, parcel, null, 1)
                } finally {
                    // The parcel is recycled even if transact throws; in that case the result is
                    // never set.
                    parcel.recycle()
                }
                taskSource.setResult(null)
            }
            else -> {
                val proxy: BaseBinderProxy = (client as GmsClient<*>).service as BaseBinderProxy
                val callback = CallbackBinder(latestUpdate, taskSource)
                val parcel = proxy.obtainParcel()
                parcel.writeStrongBinder(callback)
                proxy.send(parcel, 27)
            }
        }
    }

    /**
     * Copies a finished Task into the SettableFuture held in latestUpdate, checking cancellation,
     * then success, then failure, in that order.
     */
    override fun onComplete(task: Task<*>) {
        @Suppress("UNCHECKED_CAST")
        val future = latestUpdate as SettableFuture<Any?>
        if (task.isCanceled) {
            future.cancel(false)
            return
        }
        if (task.isSuccessful) {
            future.set(task.result)
            return
        }
        val exception = task.exception
        if (exception != null) {
            future.setException(exception)
            return
        }
        // Reached only when the task is neither canceled nor successful and carries no exception.
        throw IllegalStateException("The task completed without a result")
    }

    /**
     * Suspends until the download job ends. Cancelling the progress dialog cancels the job, and
     * only a download that set completedFlag leads to an install prompt. Returns at once when no
     * update has been parsed.
     */
    suspend fun showUpdateDialog(context: Activity, scope: CoroutineScope) {
        val update = latestUpdate as DownloadInstaller? ?: return
        val dialogView: View = LayoutInflater.from(context).inflate(R.layout.dialog_update_download, null, false)
        val progressBar = ViewBindings.findChildViewById<ProgressBar>(dialogView, R.id.progressBar)
        if (progressBar == null) {
            // The inflated layout must contain progressBar; otherwise this throws before the
            // dialog is built.
            throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.progressBar))
        }
        val updateDownloadDialogBuilder = AlertDialog.Builder(context).setView(dialogView as LinearLayout)
        updateDownloadDialogBuilder.setCancelable(true)
        val dialog = updateDownloadDialogBuilder.show()

        val completedFlag = Ref.BooleanRef()
        val apkFileRef = Ref.ObjectRef<File>()

        // Picks the cache directory with more free space, or whichever one exists. For example, an
        // external cache with 2 GB free beats an internal one with 500 MB.
        val outputDir = context.run {
            val externalPath = getExternalCacheDir()
            val internalPath = getCacheDir()
            when {
                externalPath == null && internalPath == null -> throw Exception("No cache directory available")
                externalPath == null -> internalPath
                internalPath == null -> externalPath
                externalPath.freeSpace > internalPath.freeSpace -> externalPath
                else -> internalPath
            }
        }
        // The file name is fixed; the download block receives the file through apkFileRef.
        apkFileRef.element = File(outputDir, "update.apk")

        // These Ref holders let the download block on the IO dispatcher share the file, time and
        // completion flag with this function.
        val lastUpdateTime = Ref.LongRef()
        lastUpdateTime.element = System.currentTimeMillis()

        val downloadJob = scope.launch(Dispatchers.IO,
            block = UpdateDownloadTask(update, apkFileRef, lastUpdateTime, completedFlag, context, progressBar))

        // After a cancel, join returns with completedFlag still false unless the block had already
        // set it, so no install starts.
        dialog.setOnCancelListener { downloadJob.cancel() }
        downloadJob.join()
        dialog.dismiss()

        if (!completedFlag.element) return

        // For update.apk the extension is apk, and the platform's extension map supplies the MIME
        // type.
        val ext = apkFileRef.element.name.substringAfterLast('.', "")
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)

        val installIntent = Intent(Intent.ACTION_INSTALL_PACKAGE)
        // The authority is the package name plus .provider. It must match a FileProvider declared
        // in the manifest whose paths cover the chosen cache directory.
        val uri = FileProvider.getUriForFile(context, context.applicationContext.packageName + ".provider", apkFileRef.element)
        installIntent.setDataAndType(uri, mime)
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(installIntent)
        } catch (e: ActivityNotFoundException) {
            // When no activity handles the install intent, a short error toast is shown instead of
            // letting the exception escape.
            Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show()
        }
    }

    fun getUserAgentMetadata(): UserAgentInfo {
        // Converts the map from the WebView settings boundary into a UserAgentInfo;
        // setUserAgentMetadata builds the same map in reverse.
        return UserAgentInfo.fromMap((latestUpdate as WebSettingsBoundaryInterface).getUserAgentMetadataMap())
    }

    fun isUpdateAvailable(): Boolean {
        val update = latestUpdate as DownloadInstaller? ?: return false
        // Compares against the fixed value 86; a null latestUpdate gives false.
        return update.latestVersionCode > 86
    }

    @Throws(JSONException::class)
    fun parseChannels(json: String, apiVersion: Int, abi: String, channelsToInclude: Array<String>): DownloadInstaller {
        val root = JSONObject(json)
        val channels = root.getJSONArray("channels")
        val channelNames = ArrayList<String>()
        val channelCount = channels.length()
        var versionName = ""
        var channelName = ""
        var url = ""
        // If it stays 0, no channel matched, and the returned installer has an empty name, url and
        // channel.
        var versionCode = 0
        for (index in 0 until channelCount) {
            val channel = channels.getJSONObject(index)
            channelNames.add(channel.getString("name"))
            // Match is exact, case-sensitive string equality.
            if (channelsToInclude.indexOf(channel.getString("name")) >= 0) {
                val variants = channel.optJSONObject("variants")
                if (variants != null) {
                    val geckoVariant = variants.optJSONObject("geckoIncluded")
                    if (geckoVariant != null) {
                        // The minimum API falls back from the variant to the channel, and then to
                        // 21.
                        val minApi = geckoVariant.optInt("minAPI", channel.optInt("minAPI", 21))
                        // The comparison is strict. Codes 90 then 95 pick 95, but 95 then 95 keep
                        // the first channel.
                        if (versionCode < channel.getInt("latestVersionCode") && minApi <= apiVersion) {
                            versionCode = channel.getInt("latestVersionCode")
                            versionName = channel.getString("latestVersionName")
                            // This url is the fallback when no entry in urls ends with the ABI
                            // plus .apk.
                            url = geckoVariant.getString("url")
                            if (geckoVariant.has("urls")) {
                                val urls = geckoVariant.getJSONArray("urls")
                                val urlCount = urls.length()
                                // prefer the apk built for this device's ABI
                                for (urlIndex in 0 until urlCount) {
                                    val candidate = urls.getString(urlIndex)
                                    // Matching is case-sensitive; for ABI arm64-v8a the entry must
                                    // end in arm64-v8a.apk.
                                    if (candidate.endsWith(abi + ".apk", false)) {
                                        url = candidate
                                        break
                                    }
                                }
                            }
                            channelName = channel.getString("name")
                        }
                    }
                }
            }
        }
        // changelog is required even when no channel matched, and every entry is kept without
        // filtering by version.
        val changelog = root.getJSONArray("changelog")
        val entries = ArrayList<ChangelogEntry>()
        val entryCount = changelog.length()
        for (index in 0 until entryCount) {
            val entry = changelog.getJSONObject(index)
            entries.add(ChangelogEntry(entry.getInt("versionCode"),
                entry.getString("versionName"),
                entry.getString("changes")))
        }
        return DownloadInstaller(versionCode, versionName, channelName, url, entries, channelNames.toTypedArray())
    }

    fun setAlgorithmicDarkeningAllowed(allowed: Boolean) {
        (latestUpdate as WebSettingsBoundaryInterface).setAlgorithmicDarkeningAllowed(allowed)
    }

    fun setForceDark(forceDark: Int) {
        (latestUpdate as WebSettingsBoundaryInterface).setForceDark(forceDark)
    }

    /**
     * Only reports the cancellation; unlike the error path, it schedules no reload.
     */
    override fun onLoadCanceled(task: Loader.Loadable, elapsedMs: Long, durationMs: Long, released: Boolean) {
        val manifestTask = task as ParsingLoadable<*>
        val tracker = latestUpdate as SteeringTracker
        if (!tracker.enabled) {
            return
        }
        val event = SteeringTracker.createLoadEvent(manifestTask, elapsedMs, durationMs)
        tracker.eventDispatcher.loadCanceled(event, 8, C.TRACK_TYPE_UNKNOWN, null, C.SELECTION_REASON_UNKNOWN, null, C.TIME_UNSET, C.TIME_UNSET)
    }

    fun setUserAgentMetadata(metadata: UserAgentInfo) {
        val settings = latestUpdate as WebSettingsBoundaryInterface
        val map = HashMap<String, Any?>()
        val brands = metadata.brandVersionList
        val brandVersions: Array<Array<String?>>?
        if (brands != null && !brands.isEmpty()) {
            brandVersions = Array(brands.size) { arrayOfNulls<String>(3) }
            for (index in 0 until brands.size) {
                brandVersions[index][0] = (brands[index] as BrandVersion).brand
                brandVersions[index][1] = (brands[index] as BrandVersion).majorVersion
                brandVersions[index][2] = (brands[index] as BrandVersion).fullVersion
            }
        } else {
            brandVersions = null
        }
        map.put("BRAND_VERSION_LIST", brandVersions)
        map.put("FULL_VERSION", metadata.fullVersion)
        map.put("PLATFORM", metadata.platform)
        map.put("PLATFORM_VERSION", metadata.platformVersion)
        map.put("ARCHITECTURE", metadata.architecture)
        map.put("MODEL", metadata.model)
        map.put("MOBILE", metadata.mobile)
        map.put("BITNESS", metadata.bitness)
        map.put("WOW64", metadata.wow64)
        // When form factors are supported, a null or empty list is still written under the key as
        // null; when they are not, the key is left out.
        if (UserAgentInfo.isFormFactorsSupported()) {
            val formFactors = metadata.formFactors
            var formFactorArray: Array<String?>? = null
            if (formFactors != null && !formFactors.isEmpty()) {
                formFactorArray = arrayOfNulls(formFactors.size)
                for (index in 0 until formFactors.size) {
                    formFactorArray[index] = formFactors[index] as String
                }
            }
            map.put("FORM_FACTORS", formFactorArray)
        }
        settings.setUserAgentMetadataFromMap(map)
    }

    /**
     * Stores the new manifest, notifies listeners, resolves any redirect into the next steering
     * URI, then schedules the next reload.
     */
    override fun onLoadCompleted(task: Loader.Loadable, elapsedMs: Long, durationMs: Long) {
        val manifestTask = task as ParsingLoadable<*>
        if (!(latestUpdate as SteeringTracker).enabled) {
            return
        }
        val fileInfo = manifestTask.result as UpdateEntry
        val tracker = latestUpdate as SteeringTracker
        tracker.manifest = fileInfo
        tracker.callbackDispatcher.post(ManifestCallback(this, fileInfo, 5))
        // tracker.uri must be set before a load completes, or !! throws.
        var steeringUri: Uri = tracker.uri!!
        val redirectUri = fileInfo.redirectUri
        if (redirectUri != null) {
            val text = redirectUri.toString()
            // an absolute uri replaces the current one, a relative one is resolved against it
            if (text != null && UriUtil.isAbsolute(text)) {
                steeringUri = redirectUri
            } else {
                steeringUri = UriUtil.resolveToUri(steeringUri.toString(), redirectUri.toString())
            }
        }
        tracker.uri = steeringUri
        val reloadIntervalMs = fileInfo.reloadIntervalMs
        // An unset interval falls back to the same 300000 ms default used in onLoadError.
        val minimumRetryIntervalMs = if (reloadIntervalMs == C.TIME_UNSET) 300000L else reloadIntervalMs
        tracker.handlerWrapper.postDelayed(SteeringReloadRunnable(tracker, 0), minimumRetryIntervalMs)
        val event = SteeringTracker.createLoadEvent(manifestTask, elapsedMs, durationMs)
        tracker.eventDispatcher.loadCompleted(event, 8)
    }

    /**
     * Variant 15 builds a GoogleApiClient from the builder that latestUpdate supplies. Any other
     * variant schedules a TimeoutTask on the supplied executor to run after 10000 ms and returns
     * the task paired with its future.
     */
    override fun get(): Any? {
        when (variant.toInt()) {
            15 -> {
                return ((latestUpdate as Supplier<*>).get() as GoogleApiClient.Builder).build()
            }
            else -> {
                val scheduler = (latestUpdate as java.util.function.Supplier<*>).get() as ScheduledExecutorService
                val timeoutTask = TimeoutTask(TimeoutReason.DEFAULT)
                val future = scheduler.schedule(timeoutTask, 10000L, TimeUnit.MILLISECONDS)
                return Pair(timeoutTask, future)
            }
        }
    }

    // Loader.Callback of media3 1.4.1 has no onLoadStarted: the tracker calls it after startLoading.
    fun onLoadStarted(task: Loader.Loadable, elapsedMs: Long, durationMs: Long, retryCount: Int) {
        // Like the other load callbacks, it reports nothing while the tracker is disabled.
        val manifestTask = task as ParsingLoadable<*>
        val tracker = latestUpdate as SteeringTracker
        if (!tracker.enabled) {
            return
        }
        val event = SteeringTracker.createLoadEvent(manifestTask, elapsedMs, durationMs)
        tracker.eventDispatcher.loadStarted(event, 8, C.TRACK_TYPE_UNKNOWN, null, C.SELECTION_REASON_UNKNOWN, null, C.TIME_UNSET, C.TIME_UNSET)
    }
}
