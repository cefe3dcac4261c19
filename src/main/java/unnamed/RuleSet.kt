package unnamed

import java.io.File
import java.util.regex.PatternSyntaxException

/** A stored engine that can't be read: another format, or a filter that can't be applied. */
class RuleParseException(message: String) : Exception(message)

/** What one list gave: the version and syntax its header names, and how many filters it holds. */
class ParseResult(val version: String?, val count: Int, val syntaxVersion: String?)

/** The sites a filter is for: those under include (any, when empty) and under no exclude. */
class DomainScope(val include: List<String>, val exclude: List<String>) {
    fun appliesTo(host: String?): Boolean {
        if (host == null) return include.isEmpty()
        return (include.isEmpty() || include.any { isUnder(host, it) }) && exclude.none { isUnder(host, it) }
    }
}

/**
 * A network filter: blocks, or as an exception allows, the requests whose URL pattern finds, of
 * the types in the types mask, from the documents it is for. token is a word that every URL it
 * finds holds whole.
 */
class RequestRule(
    val pattern: Regex,
    val exception: Boolean,
    val types: Int,
    val thirdParty: Boolean?,
    val domains: DomainScope?,
    val token: String?,
)

/** An element hiding filter: hides what selector selects, or as an exception keeps it shown. */
class HidingRule(val selector: String, val exception: Boolean, val domains: DomainScope?)

private val TYPES = listOf(
    "other", "script", "image", "stylesheet", "object", "subdocument", "document", "xmlhttprequest",
    "ping", "media", "font", "websocket",
)
private val TYPE_ALIASES = mapOf("xhr" to "xmlhttprequest", "css" to "stylesheet", "frame" to "subdocument")
private val REQUEST_TYPES = mapOf(
    "main_frame" to "document", "sub_frame" to "subdocument", "imageset" to "image", "beacon" to "ping",
    "object_subrequest" to "object",
)
private val DOCUMENT = 1 shl TYPES.indexOf("document")
private val ALL_TYPES = (1 shl TYPES.size) - 1
private val HIDING = Regex("^([^/|@\"!#]*)#(@?)#(.+)$")
private val OTHER_COSMETIC = Regex("#[@$?%]{1,3}#")
private val PROCEDURAL = Regex("^\\+js\\(|:(-abp-|has-text|xpath|style|remove|matches-|upward|min-text-length|watch-attr|others)")
private val OPTIONS = Regex("^~?[a-z0-9-]+(=[^,]*)?(,~?[a-z0-9-]+(=[^,]*)?)*$")
private val TOKEN = Regex("[a-z0-9%]+")
private val COMMON_TOKENS = setOf("http", "https", "www", "com", "net", "org", "js", "html")
private val VERSION = Regex("^!\\s*Version:\\s*(.+)$", RegexOption.IGNORE_CASE)
private const val HEADER = "RULESET 1"

private fun isUnder(host: String, domain: String) = host == domain || host.endsWith(".$domain")

private fun domainScope(text: String, separator: Char): DomainScope? {
    if (text.isEmpty()) return null
    val names = text.lowercase().split(separator).filter { it.isNotEmpty() }
    return DomainScope(names.filter { !it.startsWith('~') }, names.filter { it.startsWith('~') }.map { it.substring(1) })
}

/** The bit of a request type as web extensions name it (main_frame, script, ...); unknown ones are other. */
private fun typeBit(type: String): Int = 1 shl maxOf(TYPES.indexOf(REQUEST_TYPES[type] ?: type), 0)

/** A URL pattern (||host^, |start, end|, * and ^) as a regular expression. */
private fun patternRegex(pattern: String): String {
    val out = StringBuilder()
    var start = 0
    if (pattern.startsWith("||")) {
        out.append("^[a-z][a-z0-9+.-]*://(?:[^/?#]*\\.)?")
        start = 2
    } else if (pattern.startsWith("|")) {
        out.append('^')
        start = 1
    }
    val anchoredEnd = pattern.length > start && pattern.endsWith("|")
    val end = if (anchoredEnd) pattern.length - 1 else pattern.length
    for (i in start until end) {
        when (val c = pattern[i]) {
            '*' -> out.append(".*")
            '^' -> out.append("(?:[^\\w.%-]|$)")
            else -> if (c.isLetterOrDigit()) out.append(c) else out.append('\\').append(c)
        }
    }
    if (anchoredEnd) out.append('$')
    return out.toString()
}

/**
 * The longest word of a pattern that a URL it finds holds whole: one bounded on both sides by
 * a character or an anchor, not by a wildcard or the pattern's open end.
 */
private fun tokenOf(pattern: String): String? {
    val text = pattern.lowercase()
    var best: String? = null
    for (match in TOKEN.findAll(text)) {
        val start = match.range.first
        val end = match.range.last + 1
        if (start == 0 || end == text.length || text[start - 1] == '*' || text[end] == '*') continue
        if (match.value in COMMON_TOKENS) continue
        if (best == null || match.value.length > best.length) best = match.value
    }
    return best
}

/** The filter of a line: a RequestRule, a HidingRule, or null for a comment, a header or a filter this engine can't apply. */
fun parseFilter(line: String): Any? {
    if (line.isEmpty() || line[0] == '!' || line[0] == '[') return null
    val hiding = HIDING.find(line)
    if (hiding != null) {
        val (domains, exception, selector) = hiding.destructured
        // Scriptlets and procedural selectors need a script of their own to run.
        if (PROCEDURAL.containsMatchIn(selector)) return null
        return HidingRule(selector.trim(), exception.isNotEmpty(), domainScope(domains, ','))
    }
    if (OTHER_COSMETIC.containsMatchIn(line)) return null
    val exception = line.startsWith("@@")
    var text = if (exception) line.substring(2) else line
    var types = 0
    var notTypes = 0
    var thirdParty: Boolean? = null
    var domains: DomainScope? = null
    var matchCase = false
    val dollar = text.lastIndexOf('$')
    if (dollar >= 0 && OPTIONS.matches(text.substring(dollar + 1))) {
        for (option in text.substring(dollar + 1).split(',')) {
            val negated = option.startsWith('~')
            val name = option.removePrefix("~")
            val type = TYPES.indexOf(TYPE_ALIASES[name] ?: name)
            when {
                type >= 0 -> if (negated) notTypes = notTypes or (1 shl type) else types = types or (1 shl type)
                name == "third-party" || name == "3p" -> thirdParty = !negated
                name == "first-party" || name == "1p" -> thirdParty = negated
                name.startsWith("domain=") -> domains = domainScope(name.substring(7), '|')
                name == "match-case" -> matchCase = true
                name == "important" -> {}
                else -> return null
            }
        }
        text = text.substring(0, dollar)
    }
    // Without a type option a filter is for every type but whole documents.
    val mask = (if (types != 0) types else ALL_TYPES and DOCUMENT.inv()) and notTypes.inv()
    val isRegex = text.length > 2 && text.startsWith('/') && text.endsWith('/')
    val source = if (isRegex) text.substring(1, text.length - 1) else patternRegex(text)
    val regex = try {
        Regex(source, if (matchCase) emptySet() else setOf(RegexOption.IGNORE_CASE))
    } catch (e: PatternSyntaxException) {
        return null
    }
    return RequestRule(regex, exception, mask, thirdParty, domains, if (isRegex) null else tokenOf(text))
}

/** Network filters by their token, so a URL is tried only against the filters of its own words. */
private class RuleIndex {
    val byToken = HashMap<String, MutableList<RequestRule>>()
    val untokened = ArrayList<RequestRule>()

    fun add(rule: RequestRule) {
        val token = rule.token
        if (token == null) untokened.add(rule) else byToken.getOrPut(token) { ArrayList() }.add(rule)
    }

    fun find(tokens: Set<String>, test: (RequestRule) -> Boolean): RequestRule? {
        for (token in tokens) {
            byToken[token]?.firstOrNull(test)?.let { return it }
        }
        return untokened.firstOrNull(test)
    }
}

/**
 * The compiled filters of all lists: data holds their lines, stateHash the lists they came from.
 * A request is third-party when its host and its document's are under different registrable
 * domains, as psl gives them (the hosts themselves without it).
 */
class RuleSet(val data: List<String>, val stateHash: Long, private val psl: PublicSuffixList?) {
    @JvmField
    val size = data.size
    private val blocking = RuleIndex()
    private val allowing = RuleIndex()
    private val hiding = ArrayList<HidingRule>()
    private val hidingExceptions = ArrayList<HidingRule>()

    init {
        for (line in data) {
            when (val filter = parseFilter(line)) {
                is RequestRule -> (if (filter.exception) allowing else blocking).add(filter)
                is HidingRule -> (if (filter.exception) hidingExceptions else hiding).add(filter)
                else -> throw RuleParseException("not a filter: $line")
            }
        }
    }

    /** Whether a filter blocks the request for url (whose host is host) of type, from a document on documentHost, and no exception allows it. */
    fun matches(url: String, host: String, type: String, documentHost: String?): Boolean {
        val bit = typeBit(type)
        val thirdParty = documentHost != null && domainOf(host) != domainOf(documentHost)
        val tokens = TOKEN.findAll(url.lowercase()).mapTo(HashSet()) { it.value }
        val test = { rule: RequestRule ->
            (rule.types and bit) != 0 && (rule.thirdParty == null || rule.thirdParty == thirdParty) &&
                (rule.domains == null || rule.domains.appliesTo(documentHost)) && rule.pattern.containsMatchIn(url)
        }
        return blocking.find(tokens, test) != null && allowing.find(tokens, test) == null
    }

    /**
     * The style sheet that hides elements on host: from the generic filters (those for no site
     * in particular), or from those for host's sites; less the selectors an exception keeps.
     */
    fun hidingCss(host: String, generic: Boolean): String {
        val kept = hidingExceptions.filter { it.domains?.appliesTo(host) ?: true }.mapTo(HashSet()) { it.selector }
        val selectors = hiding.filter {
            (it.domains == null || it.domains.include.isEmpty()) == generic && (it.domains?.appliesTo(host) ?: true) &&
                it.selector !in kept
        }.map { it.selector }.distinct()
        return selectors.chunked(1000).joinToString("\n") { it.joinToString(", ") + " { display: none !important; }" }
    }

    private fun domainOf(host: String) = psl?.registrableDomain(host) ?: host

    /** Writes the engine whole, or leaves the file as it was. */
    fun writeTo(file: File) {
        file.parentFile?.mkdirs()
        val temp = File(file.path + ".tmp")
        temp.bufferedWriter().use { out ->
            out.write("$HEADER\n$stateHash\n")
            for (line in data) {
                out.write(line)
                out.write("\n")
            }
        }
        moveFile(temp, file)
    }
}

/** Collects the filters of several lists, then compiles them into one RuleSet. */
class RuleSetBuilder {
    private val lines = ArrayList<String>()

    /** Adds the filters among lines; comments and filters that can't be applied are left out. */
    fun parse(lines: Sequence<String>): ParseResult {
        var version: String? = null
        var syntax: String? = null
        var count = 0
        for (raw in lines) {
            val line = raw.trim()
            if (line.startsWith("[") && line.endsWith("]")) {
                if (syntax == null) syntax = line.substring(1, line.length - 1)
            } else if (line.startsWith("!")) {
                if (version == null) version = VERSION.find(line)?.groupValues?.get(1)?.trim()
            } else if (parseFilter(line) != null) {
                this.lines.add(line)
                count++
            }
        }
        return ParseResult(version, count, syntax)
    }

    fun build(psl: PublicSuffixList?, stateHash: Long): RuleSet = RuleSet(ArrayList(lines), stateHash, psl)
}

/** Reads an engine that RuleSet.writeTo wrote. */
fun readRuleSet(file: File, psl: PublicSuffixList?): RuleSet {
    file.bufferedReader().use { reader ->
        if (reader.readLine() != HEADER) throw RuleParseException("not an engine file")
        val stateHash = reader.readLine()?.toLongOrNull() ?: throw RuleParseException("no state hash")
        return RuleSet(reader.readLines(), stateHash, psl)
    }
}
