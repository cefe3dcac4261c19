package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import android.util.Log
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.sylador.tvwebbrowser.TVBro
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext

object FaviconLoader {

    @JvmField val iconParser = IconParser()
    var diskStore: DiskStore = DiskStoreImpl()
    // No host is blocked until a profile sets its own rule.
    @Volatile var isBlockedHost: (String) -> Boolean = { false }

    val memoryCache = ByteCountCache(10485760)

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // Loads in progress, shared per host
    val inflight = HashMap<String, Deferred<Bitmap?>>()

    // Time of the last lookup per host that found no icon
    val failedAt = ConcurrentHashMap<String, Long>()

    // Limits the number of parallel downloads
    val downloads = Semaphore(4)

    fun decodeIcon(bytes: ByteArray): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        val largest = max(options.outWidth, options.outHeight)
        if (largest <= 0) {
            return null
        }
        var sampleSize = 1
        // Halves until one more halving would drop below 192 px, e.g. 1000 px gives 500, then 250,
        // and stops at a sample size of 4.
        while (largest / (sampleSize * 2) >= 192) {
            sampleSize *= 2
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        // The sampled result can still exceed 192 px (250 in the example), so it is scaled down
        // again.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)?.let { downscale(it) }
    }

    @Throws(IOException::class)
    fun download(url: String): Bitmap? {
        val bytes: ByteArray
        if (url.startsWith("data:", true)) {
            val comma = url.indexOf(',')
            // Only base64 data URLs are decoded; any other data URL yields no icon.
            if (comma < 0 || !url.substring(0, comma).endsWith(";base64", true)) {
                return null
            }
            bytes = Base64.decode(url.substring(comma + 1), Base64.DEFAULT)
        } else {
            val connection = openConnection("image/png,image/*;q=0.9,*/*;q=0.8", URL(url))
            if (connection is HttpURLConnection && connection.responseCode >= 400) {
                connection.errorStream?.close()
                return null
            }
            bytes = connection.getInputStream().use { input ->
                val output = ByteArrayOutputStream()
                val buffer = ByteArray(16384)
                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) {
                        break
                    }
                    // Responses larger than 1 MiB are ignored
                    if (output.size() + read > 1048576) {
                        return null
                    }
                    output.write(buffer, 0, read)
                }
                output.toByteArray()
            }
        }
        return decodeIcon(bytes)
    }

    val iconDirectory: String
        get() {
            val context = TVBro.instance ?: error("AppContext is not initialized")
            return context.cacheDir.absolutePath + File.separator + "favicons"
        }

    fun downscale(bitmap: Bitmap): Bitmap {
        if (max(bitmap.width, bitmap.height) <= 192) {
            return bitmap
        }
        val scale = 192.0f / max(bitmap.width, bitmap.height)
        // Keeps very thin images valid, e.g. 1000x2 scales to 192x0.38, which would round to 0.
        val width = (bitmap.width * scale).roundToInt().coerceAtLeast(1)
        val height = (bitmap.height * scale).roundToInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    suspend fun load(key: String, urls: List<URL>, fetch: suspend () -> Bitmap? = { fetchFromUrls(urls) }): Bitmap? {
        memoryCache.get(key)?.let {
            // Icons from the web engine are only placeholders, so disk and network are still
            // consulted.
            if (!it.fromEngine) {
                return it.bitmap
            }
        }
        val fileName = diskStore.getFileName(key)
        if (fileName != null) {
            val file = File(iconDirectory, fileName)
            val bitmap = if (file.isFile) {
                try {
                    decodeIcon(file.readBytes())
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
            if (bitmap != null) {
                memoryCache.put(key, BitmapEntry(bitmap, false))
                // Small icons older than a week are looked up again in the background
                if (max(bitmap.width, bitmap.height) < 64 &&
                    System.currentTimeMillis() - file.lastModified() > 604800000L
                ) {
                    scope.launch { upgrade(key, urls, file, bitmap) }
                }
                return bitmap
            }
        }
        val failed = failedAt[key]
        // For 10 minutes after a failed lookup, no network requests are made for this key; any
        // cached icon, including the engine's, is returned instead.
        if (failed != null && System.currentTimeMillis() - failed < 600000L) {
            return memoryCache.get(key)?.bitmap
        }
        val bitmap = fetch()
        if (bitmap == null) {
            Log.d("FaviconLoader", "load: no icon found for $key")
            failedAt[key] = System.currentTimeMillis()
            return memoryCache.get(key)?.bitmap
        }
        failedAt.remove(key)
        store(key, bitmap)
        return bitmap
    }

    /** The path of the icon file kept for host, or null. */
    suspend fun load(host: String): String? = withContext(Dispatchers.IO) {
        diskStore.getFileName(host)?.let { File(iconDirectory, it) }?.takeIf { it.isFile }?.path
    }

    /**
     * One permit covers all candidates of a host, so at most 4 hosts are fetched at once and the
     * first URL that decodes wins.
     */
    suspend fun fetchFromUrls(urls: List<URL>): Bitmap? = downloads.withPermit {
        for (url in urls) {
            val bitmap = try {
                withContext(Dispatchers.IO) { download(url.toString()) }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.d("FaviconLoader", "fetch: $url: $e")
                null
            }
            if (bitmap != null) {
                return@withPermit downscale(bitmap)
            }
        }
        null
    }

    suspend fun invoke(url: String): Bitmap? {
        var host = url
        val urls = try {
            if (url.startsWith("http://", true) || url.startsWith("https://", true)) {
                val parsed = URL(url)
                host = parsed.host
                iconCandidates(parsed)
            } else {
                if (url.contains("://")) {
                    return null
                }
                // A bare host is tried over HTTPS first, then HTTP.
                iconCandidates(URL("https://$url/")) + iconCandidates(URL("http://$url/"))
            }
        } catch (e: Exception) {
            return null
        }
        if (host.isNotEmpty() && !isBlockedHost(host)) {
            // Unlike load, any cached entry is returned here, including an engine placeholder.
            memoryCache.get(host)?.let { return it.bitmap }
            return loadShared(host, urls)
        }
        return null
    }

    suspend fun loadShared(key: String, urls: List<URL>, fetch: suspend () -> Bitmap? = { fetchFromUrls(urls) }): Bitmap? {
        val deferred = synchronized(inflight) {
            // Lazy start keeps the job from running before it is registered and its cleanup is
            // attached; it is started outside the lock.
            inflight[key] ?: scope.async(start = CoroutineStart.LAZY) { load(key, urls, fetch) }.also { created ->
                inflight[key] = created
                created.invokeOnCompletion {
                    synchronized(inflight) {
                        // A newer load for the same key may already have replaced this entry; it
                        // must not be removed.
                        if (inflight[key] === created) {
                            inflight.remove(key)
                        }
                    }
                }
            }
        }
        deferred.start()
        return try {
            // The job belongs to the shared scope, so a cancelled caller leaves it running for
            // other waiters.
            deferred.await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("FaviconLoader", "load: $key", e)
            null
        }
    }

    suspend fun onEngineIcon(pageUrl: String, bitmap: Bitmap, listener: IconChangeListener) {
        if (!pageUrl.startsWith("http://", true) && !pageUrl.startsWith("https://", true)) {
            return
        }
        val url = try {
            URL(pageUrl)
        } catch (e: Exception) {
            null
        } ?: return
        val host = url.host
        if (host.isNullOrEmpty() || isBlockedHost(host)) {
            return
        }
        val scaled = downscale(bitmap)
        val cached = memoryCache.get(host)
        // An icon at least as large is already shown, so the engine's icon adds nothing.
        if (cached != null &&
            max(cached.bitmap.width, cached.bitmap.height) >= max(scaled.width, scaled.height)
        ) {
            return
        }
        // The engine's icon is shown until a stored or fetched one replaces it
        if (cached == null || cached.fromEngine) {
            memoryCache.put(host, BitmapEntry(scaled, true))
            listener.onIconChanged()
        }
        loadShared(host, iconCandidates(url))
        val current = memoryCache.get(host)
        // A stored or fetched icon at least as large wins over the engine's icon.
        if (current != null && !current.fromEngine &&
            max(current.bitmap.width, current.bitmap.height) >= max(scaled.width, scaled.height)
        ) {
            return
        }
        Log.d("FaviconLoader", "onEngineIcon: the icon of the web engine is kept for $host")
        // Stored as a regular entry, so later loads no longer treat it as a placeholder.
        store(host, scaled)
    }

    suspend fun saveToDisk(key: String, bitmap: Bitmap) {
        val oldName = diskStore.getFileName(key)
        val newName = withContext(Dispatchers.IO) {
            val dir = File(iconDirectory)
            dir.mkdirs()
            // The timestamp gives each write a new file, so the old file stays readable until the
            // record points elsewhere.
            val name = "${key.hashCode()}_${System.currentTimeMillis()}.png"
            val written = File(dir, name).outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            if (written) name else null
        } ?: return
        // The record is switched before the old file is deleted, so it never names a missing file.
        diskStore.setFileName(key, newName)
        if (oldName != null && oldName != newName) {
            withContext(Dispatchers.IO) { File(iconDirectory, oldName).delete() }
        }
    }

    suspend fun store(key: String, bitmap: Bitmap) {
        // The memory cache is updated even in private mode; only the disk write is skipped.
        memoryCache.put(key, BitmapEntry(bitmap, false))
        val app = TVBro.instance ?: error("AppContext is not initialized")
        if (!app.isIncognito()) {
            try {
                saveToDisk(key, bitmap)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Disk errors are logged only; the icon remains in memory.
                Log.w("FaviconLoader", "store: $key", e)
            }
        }
    }

    suspend fun upgrade(key: String, urls: List<URL>, file: File, current: Bitmap) {
        val bitmap = fetchFromUrls(urls)
        // Compares against what is shown now, which may have changed since the lookup started.
        val shown = memoryCache.get(key)?.bitmap ?: current
        if (bitmap == null || max(bitmap.width, bitmap.height) <= max(shown.width, shown.height)) {
            // Keeps the stored icon from being checked again too soon
            file.setLastModified(System.currentTimeMillis())
            return
        }
        Log.d("FaviconLoader", "upgrade: a bigger icon found for $key")
        store(key, bitmap)
    }

    /** Opens url asking for the types in accept; redirects are followed, waits end after 10 s. */
    @JvmStatic
    fun openConnection(accept: String, url: URL): URLConnection = url.openConnection().apply {
        connectTimeout = 10000
        readTimeout = 10000
        setRequestProperty("Accept", accept)
    }

    /**
     * The icon addresses tried for a page's site: the one its last page load found (HostSettings),
     * then /favicon.ico of the page's origin, which every site may have.
     */
    fun iconCandidates(page: URL): List<URL> {
        val fallback = URL(page, "/favicon.ico")
        // A data: address has no URL form; such an icon is found again only by a page load.
        val known = TVBro.instance.component.hostSettings.getFavicon(page.host)?.let { runCatching { URL(page, it) }.getOrNull() }
        return if (known == null || known.toString() == fallback.toString()) listOf(fallback) else listOf(known, fallback)
    }

    /**
     * Finds the icon of a page that loaded: the icons the page names are fetched (BrowserTask kind
     * 3) unless the host's icon is held or a recent lookup found none.
     */
    suspend fun discover(pageUrl: String): Bitmap? {
        val url = try {
            URL(pageUrl)
        } catch (e: Exception) {
            return null
        }
        val host = url.host
        if (!url.protocol.startsWith("http") || host.isNullOrEmpty() || isBlockedHost(host)) {
            return null
        }
        @Suppress("UNCHECKED_CAST")
        val task = BrowserTask(url, null, 3) as suspend CoroutineScope.() -> Pair<Bitmap?, String?>
        return loadShared(host, iconCandidates(url)) {
            val (bitmap, iconUrl) = withContext(Dispatchers.IO, task)
            // The site's icon address is kept (or forgotten when none was found), outside private mode.
            if (!TVBro.instance.isIncognito()) {
                SetFaviconCoroutine(TVBro.instance.component.hostSettings, pageUrl, iconUrl)()
            }
            bitmap
        }
    }

    /** A tab's page loaded: its icon is looked up, then the screen shows it in the tab strip. */
    @JvmStatic
    fun onPageLoaded(controller: ScreenController, tab: WebTab): Job = controller.activity.lifecycleScope.launch {
        if (discover(tab.url) != null) {
            controller.onTabChanged(tab)
        }
    }

    /** The icon held in memory for url's host (or for url, a bare host), else null. */
    @JvmStatic
    fun cached(url: String): Bitmap? = memoryCache.get(Uri.parse(url).host ?: url)?.bitmap

    /** Loads url's icon (see invoke) on scope and hands it, or null, to done on the main thread. */
    @JvmStatic
    fun loadIcon(scope: CoroutineScope, url: String, done: (Bitmap?) -> Unit): Job = scope.launch(Dispatchers.Main) {
        done(invoke(url))
    }

    /**
     * A bookmark or history row's icon: the placeholder at once, then url's site icon once loaded
     * (loadIcon) unless the row shows another address by then. A null url shows the placeholder alone.
     */
    @JvmStatic
    fun showIcon(view: ImageView, url: String?, placeholder: Int) {
        view.setImageResource(placeholder)
        view.tag = url
        url ?: return
        loadIcon((view.context as LifecycleOwner).lifecycleScope, url) { icon ->
            if (icon != null && view.tag == url) {
                view.setImageBitmap(icon)
            }
        }
    }
}
