/*
 * Keeps a compiled ad-blocking rule set in step with downloaded filter lists stored under one
 * directory. updateLists loads stored list metadata and reuses the cached engine file when its
 * state hash matches the current lists; otherwise it compiles a new one. refreshLists downloads
 * due lists into temporary files, swaps them in, and rebuilds when anything changed. The list
 * store, engine and list files are shared state, and the shown callers that change them hold
 * mutex. Changes reach observers through publishState, which pushes a ListState snapshot to
 * stateFlow.
 */
package unnamed

import android.os.Process
import android.util.Log
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.zip.CRC32

class FilterEngineManager(
    private val directory: File,
    private val scope: CoroutineScope,
    private val settings: AppSettings,
    parserLazy: () -> PublicSuffixList?,
) {
    private val clock = ElapsedClock

    /**
     * Starts as not initialized and not updating, with no lists; real values arrive with the first
     * publishState.
     */
    private val state = MutableStateFlow(ListState(false, false, emptyList(), "", 0, 0, 0L))
    val stateFlow = state.asStateFlow()

    /**
     * Read only by runAfterDelay, before its delay starts.
     */
    @Volatile var enabled = false
    /**
     * Null when no list files exist; replaced whole after a load or build, so readers on other
     * threads see either the old or the new rule set.
     */
    @JvmField @Volatile var engine: RuleSet? = null

    private val listStore = FilterListsStore(File(directory, "lists.json"), Locale.getDefault().language)
    private val engineFile = File(directory, "engine.bin")
    private val listsDir = File(directory, "lists")

    /**
     * Evaluated on first use by readRuleSet or the builder; the supplier may yield null.
     */
    private val parser by lazy(parserLazy)

    val mutex = Mutex()
    /**
     * Completed by the first updateLists; publishState reports it as the first ListState field.
     */
    private val initialized = CompletableDeferred<Unit>()
    /**
     * True while refreshLists runs, so published state can show an update in progress.
     */
    private var updating = false
    private val updatePolicy = UpdatePolicy()

    /**
     * Only lists whose text file is on disk count, so a configured list never fetched is left out
     * of builds and the hash.
     */
    fun getAvailableLists(): List<FilterList> {
        val lists = listStore.lists
        return buildList {
            for (list in lists) {
                if (getListFile(list.name).exists()) add(list)
            }
        }
    }

    private fun getListFile(list: String): File {
        return File(listsDir, "$list.txt")
    }

    /**
     * Any change to a list's name, url, file size or modification time changes the text and so the
     * hash, which makes a cached engine file stale. The string hashCode fills the upper 32 bits
     * and the CRC32 the lower 32, since shl 32 clears the low half before the xor.
     */
    private fun computeStateHash(): Long {
        val buf = StringBuilder("compiler 6")
        for (item in getAvailableLists()) {
            val file = getListFile(item.name)
            buf.append('|').append(item.name).append(' ').append(item.url).append(' ').append(file.length())
                .append(' ').append(file.lastModified())
        }
        val text = buf.toString()
        val bytes = text.toByteArray()
        val crc = CRC32()
        crc.update(bytes)
        return (((text.hashCode().toLong() shl 32) xor crc.value))
    }

    private fun cleanupLegacyData() {
        directory.parentFile?.let { File(it, "adblock_ser.dat").delete() }
        val prefs = settings.prefs
        // The edit is skipped when neither key is present.
        if (!prefs.contains("adblock_list_url") && !prefs.contains("adblock_last_update")) return
        prefs.edit()
            .remove("adblock_list_url")
            .remove("adblock_last_update")
            .apply()
    }

    suspend fun updateLists() {
        // Loading and building take the lock in two separate sections, so other holders of mutex
        // can run between them.
        val needBuild = try {
            mutex.withLock {
                cleanupLegacyData()
                listStore.load()
                listStore.readSettings(settings)
                val loaded = loadEngineFile()
                // Completed before the state is published, so observers see the loaded state.
                initialized.complete(Unit)
                publishState()
                !loaded
            }
        } finally {
            // Runs even if loading throws, so anything waiting on initialized is released;
            // completing an already completed deferred just returns false.
            initialized.complete(Unit)
        }
        if (!needBuild) return
        mutex.withLock {
            buildEngine()
        }
    }

    suspend fun runAfterDelay(delayMs: Long) {
        // Checked only before the delay, so the update still runs if enabled is cleared during it.
        if (enabled) {
            delay(delayMs)
            updateLists()
        }
    }

    /**
     * Runs task on the IO dispatcher, then refreshes every list that UpdatePolicy reports as due,
     * holding mutex because refreshLists takes no lock itself.
     */
    fun launchUpdate(task: () -> Unit): Job {
        return scope.launch(Dispatchers.IO) {
            task()
            mutex.withLock { refreshLists(null, false) }
        }
    }

    /**
     * Returns true when no build is needed: either no list files exist, so engine is cleared, or
     * the stored engine's hash matches computeStateHash. A parse failure deletes the file so it
     * gets rebuilt; a read failure keeps it. Both failures and a hash mismatch return false.
     */
    private fun loadEngineFile(): Boolean {
        if (getAvailableLists().isEmpty()) {
            engine = null
            return true
        }
        if (engineFile.exists()) {
            try {
                val loaded = readRuleSet(engineFile, parser)
                if (loaded.stateHash == computeStateHash()) {
                    engine = loaded
                    return true
                }
            } catch (e: RuleParseException) {
                Log.w("AdBlockService", "The engine file can not be used: ${e.message}")
                engineFile.delete()
            } catch (e: IOException) {
                Log.e("AdBlockService", "Can not read the engine file", e)
            }
        }
        return false
    }

    /**
     * Rows come from DefaultLists plus a custom row, always shown enabled, when a custom URL is
     * set. The rule total sums only lists with a file on disk: 1000 and 500 rules give 1500. The
     * last-check time is the latest over all lists, or 0 with none.
     */
    private fun publishState() {
        val lists = listStore.lists
        val listInfos = buildList {
            for (item in DefaultLists.items) {
                val entry = listStore.getOrCreateEntry(item.name)
                add(
                    ListInfo(
                        item.name,
                        item.title,
                        item.name in listStore.enabledLists,
                        entry.lastBuildVersion,
                        entry.ruleCount,
                        entry.lastCheck,
                        entry.failureCount > 0,
                    )
                )
            }
            if (listStore.customUrl.isNotEmpty()) {
                val entry = listStore.getOrCreateEntry("custom")
                add(
                    ListInfo(
                        "custom",
                        listStore.customUrl,
                        true,
                        entry.lastBuildVersion,
                        entry.ruleCount,
                        entry.lastCheck,
                        entry.failureCount > 0,
                    )
                )
            }
        }
        val availableEntries = lists
            .filter { getListFile(it.name).exists() }
            .map { listStore.getOrCreateEntry(it.name) }
        state.value = ListState(
            initialized.isCompleted,
            updating,
            listInfos,
            listStore.customUrl,
            engine?.data?.size ?: 0,
            availableEntries.fold(0, { acc, item -> acc + item.ruleCount }),
            lists.maxOfOrNull { listStore.getOrCreateEntry(it.name).lastCheck } ?: 0L,
        )
    }

    /**
     * With no list files the engine and its file are dropped. Otherwise every list is parsed into
     * one builder, per-list stats are stored, and the result is written and installed; a failed
     * write still installs the in-memory engine. Any exception during the build leaves the
     * previous engine in place.
     */
    private fun buildEngine() {
        val availableLists = getAvailableLists()
        if (availableLists.isEmpty()) {
            engine = null
            engineFile.delete()
            publishState()
            return
        }
        val tid = Process.myTid()
        val priority = Process.getThreadPriority(tid)
        try {
            // The finally block restores the saved priority by thread id.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
            val builder = RuleSetBuilder()
            for (list in availableLists) {
                val result = getListFile(list.name).bufferedReader().use { builder.parse(it.lineSequence()) }
                val entry = listStore.getOrCreateEntry(list.name)
                entry.lastBuildVersion = result.version
                entry.ruleCount = result.count
                entry.ruleSetVersion = result.syntaxVersion
            }
            val result = builder.build(parser, computeStateHash())
            try {
                result.writeTo(engineFile)
            } catch (e: IOException) {
                Log.e("AdBlockService", "Can not write the engine file", e)
            }
            engine = result
            listStore.save()
            val ruleCount = result.data.size
            val names = availableLists.map { it.name }
            Log.i("AdBlockService", "Engine built: $ruleCount filters of $names")
        } catch (e: Exception) {
            Log.e("AdBlockService", "Can not build the engine", e)
        } finally {
            Process.setThreadPriority(tid, priority)
        }
        publishState()
    }

    /**
     * A null targetList covers every list and force skips the UpdatePolicy check. Returns false if
     * any list failed.
     */
    fun refreshLists(targetList: String?, force: Boolean): Boolean {
        updating = true
        listStore.readSettings(settings)
        publishState()
        try {
            var updateSucceed = true
            var anyUpdated = false
            for (list in listStore.lists) {
                if (targetList != null && list.name != targetList) continue
                val entry = listStore.getOrCreateEntry(list.name)
                val file = getListFile(list.name)
                val fileExisted = file.exists()
                if (!force && !updatePolicy.shouldUpdate(entry, fileExisted, clock())) continue
                // Download into a temporary file first so a failed download keeps the old list
                val tempFile = File(listsDir, "${list.name}.txt.tmp")
                try {
                    listsDir.mkdirs()
                    // Validators are sent only when an old file exists, so a missing file is
                    // always fetched in full.
                    val downloadResult = Downloader.download(
                        list.url,
                        if (file.exists()) entry.etag else null,
                        if (file.exists()) entry.lastModified else null,
                        tempFile,
                    )
                    // Any other result, such as the server reporting no change, keeps the old file
                    // but still counts as a successful check below.
                    if (downloadResult is DownloadSuccess) {
                        MediaUtils.validateFilterList(tempFile)
                        moveFile(tempFile, file)
                        entry.etag = downloadResult.etag
                        entry.lastModified = downloadResult.lastModified
                        anyUpdated = true
                    }
                    entry.lastCheck = clock()
                    entry.failureCount = 0
                } catch (e: IOException) {
                    Log.w("AdBlockService", "Can not update ${list.name}: ${e.toString()}")
                    tempFile.delete()
                    entry.failureCount += 1
                    entry.lastFailure = clock()
                    updateSucceed = false
                }
                // Saving per list keeps timestamps and failure counts even if a later list throws.
                listStore.save()
            }
            // A build also runs when nothing downloaded but the list files differ from those the
            // engine was built from, or when engine is null, since null never equals the hash.
            val needBuild = anyUpdated || engine?.stateHash != computeStateHash()
            if (needBuild) {
                buildEngine()
            }
            return updateSucceed
        } finally {
            // Reset and republished even when an exception escapes, so the published updating flag
            // does not stay set.
            updating = false
            publishState()
        }
    }
}
