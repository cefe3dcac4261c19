package unnamed

import org.json.JSONObject
import java.io.File

/** A filter list: its name (also its file's), its title and where it is downloaded from. */
data class FilterList(val name: String, val title: String, val url: String)

/** The lists the app offers: a main list, and a regional list for some languages. */
object DefaultLists {
    val items = listOf(
        FilterList("easylist", "EasyList", "https://lists.example/easylist.txt"),
        FilterList("easyprivacy", "EasyPrivacy", "https://lists.example/easyprivacy.txt"),
        FilterList("easylist_de", "EasyList Germany", "https://lists.example/easylistgermany.txt"),
        FilterList("easylist_fr", "Liste FR", "https://lists.example/liste_fr.txt"),
        FilterList("easylist_ru", "RU AdList", "https://lists.example/advblock.txt"),
    )

    /** The regional list of each language that has one. */
    val regional = mapOf("de" to "easylist_de", "fr" to "easylist_fr", "ru" to "easylist_ru")
}

/** What is known of one list's downloads and of the filters it gave. */
class UpdateState {
    var etag: String? = null
    var lastModified: String? = null
    /** When the list was last checked without error (0 for never). */
    var lastCheck = 0L
    var failureCount = 0
    var lastFailure = 0L
    var lastBuildVersion: String? = null
    var ruleCount = 0
    var ruleSetVersion: String? = null
    /** Filters of the list that the engine skipped. */
    var skipped = 0
    /** How long the list says it stays current, when it says so. */
    var expiresHours: Int? = null

    /** Null texts are written as "", and read back as null. */
    fun toJson(): JSONObject = JSONObject().put("etag", etag ?: "").put("lastModified", lastModified ?: "")
        .put("lastSuccess", lastCheck).put("failures", failureCount).put("lastFailure", lastFailure)
        .put("version", lastBuildVersion ?: "").put("filters", ruleCount).put("syntax", ruleSetVersion ?: "")

    companion object {
        fun fromJson(json: JSONObject) = UpdateState().apply {
            etag = json.optString("etag").ifEmpty { null }
            lastModified = json.optString("lastModified").ifEmpty { null }
            lastCheck = json.optLong("lastSuccess")
            failureCount = json.optInt("failures")
            lastFailure = json.optLong("lastFailure")
            lastBuildVersion = json.optString("version").ifEmpty { null }
            ruleCount = json.optInt("filters")
            ruleSetVersion = json.optString("syntax").ifEmpty { null }
        }
    }
}

/**
 * The lists in use, as the settings choose them, and the update state of each list, kept in file
 * as one JSON object by list name.
 */
class FilterListsStore(private val file: File, private val language: String) {
    private val entries = HashMap<String, UpdateState>()
    var enabledLists: Set<String> = emptySet()
    var customUrl = ""

    /** The enabled default lists, then the custom list when its URL is set. */
    val lists: List<FilterList>
        get() = buildList {
            DefaultLists.items.filterTo(this) { it.name in enabledLists }
            if (customUrl.isNotEmpty()) add(FilterList("custom", customUrl, customUrl))
        }

    /** Takes the main list the settings name, the regional list of the language and the custom URL. */
    fun readSettings(settings: AppSettings) {
        enabledLists = setOfNotNull(settings.filterList.ifEmpty { null }, DefaultLists.regional[language])
        val url = settings.customListUrl.trim()
        // Another own list: what was known of the last one's downloads no longer holds, so it is fetched.
        if (customUrl.isNotEmpty() && url != customUrl) entries.remove("custom")
        customUrl = url
    }

    fun getOrCreateEntry(name: String): UpdateState = entries.getOrPut(name) { UpdateState() }

    fun load() {
        entries.clear()
        if (!file.exists()) return
        val json = JSONObject(file.readText())
        for (name in json.keys()) {
            entries[name] = UpdateState.fromJson(json.getJSONObject(name))
        }
    }

    fun save() {
        val json = JSONObject()
        for ((name, entry) in entries) {
            json.put(name, entry.toJson())
        }
        file.parentFile?.mkdirs()
        file.writeText(json.toString())
    }
}

/**
 * When a list is downloaded again: once a day, or sooner when its file is missing; after a
 * failure, not before a wait that doubles with each failure in a row, from an hour to a day.
 */
class UpdatePolicy {
    fun shouldUpdate(entry: UpdateState, fileExists: Boolean, now: Long): Boolean {
        if (entry.failureCount > 0) {
            val wait = minOf(HOUR shl minOf(entry.failureCount - 1, 5), DAY)
            return now - entry.lastFailure !in 0 until wait
        }
        // A clock set back behind the last check counts as stale.
        return !fileExists || now - entry.lastCheck !in 0 until DAY
    }

    companion object {
        const val HOUR = 3_600_000L
        const val DAY = 24 * HOUR
    }
}

/** What the settings show of the filter lists. */
data class ListInfo(
    val name: String,
    val title: String,
    val enabled: Boolean,
    val version: String?,
    val ruleCount: Int,
    val lastCheck: Long,
    val failed: Boolean,
)

/** The state of ad blocking: the lists, the engine's filter count, the last check of any list. */
data class ListState(
    val initialized: Boolean,
    val updating: Boolean,
    val lists: List<ListInfo>,
    val customUrl: String,
    val filterCount: Int,
    val ruleCount: Int,
    val lastCheck: Long,
)
