/*
 * One class plays three roles, chosen by its constructor. It syncs bookmark entries into a
 * BookmarkStore, walks and prints a tree of TreeNode objects over an int array, and appends
 * formatted values to a StringBuilder. The fields source, seen and current hold a different type
 * in each role and are cast where they are used, so calling a method from another role throws
 * ClassCastException. In bookmark mode, addFolder or syncList walks the entry tree, inserts new
 * items, then has updateOrder rewrite order values, while index, skipped and remaining count the
 * results. In tree mode, walkTo and moveToNext move current along edges, using index as a position
 * in the int array and remaining as the length still to cover.
 */
package unnamed

import com.google.common.flogger.backend.FormatChar
import com.google.common.flogger.backend.FormatOptions
import com.google.common.flogger.backend.MessageUtils
import java.io.IOException
import java.math.BigDecimal
import java.math.BigInteger
import java.util.Arrays
import java.util.Collections
import java.util.Formattable
import java.util.FormattableFlags
import java.util.Formatter
import java.util.IdentityHashMap

/**
 * kind records which constructor built the instance, and only toString reads it; current starts
 * out equal to seen unless a constructor passes it.
 */
class BookmarkSync private constructor(
    val kind: Byte,
    val source: Any?,
    val seen: Any?,
    var current: Any? = seen,
) {
    /**
     * In bookmark mode this counts existing bookmarks whose title or parent was rewritten; in tree
     * mode it is the length still to walk down from current.
     */
    var remaining = 0

    // For OBJECT
    constructor(store: BookmarkStore, map: HashMap<String, BookmarkItem>) : this(
        OBJECT, map, HashSet<String>(), store
    )

    /**
     * Returns null when every URL below entries is a repeat within the call or is already a key in
     * the map; otherwise it creates one folder at parent 0 and imports only the wanted entries
     * under it.
     */
    suspend fun addFolder(title: String, entries: List<BookmarkEntry>): BookmarkItem? {
        val store = current as BookmarkStore
        // Membership is by identity, so containsAny later matches the exact entry objects
        // collected here rather than equal copies.
        val wanted = Collections.newSetFromMap(IdentityHashMap<BookmarkEntry, Boolean>())

        collectUnique(this, wanted, entries)

        if (wanted.isEmpty()) {
            return null
        }

        // The folder is built from a childless FolderEntry, so its url is null; it is inserted
        // before importNodes reads folder.id as the parent id.
        val folder = toBookmark(FolderEntry(title, emptyList(), false))
        store.insert(folder, 0L, false)

        importNodes(this, store, wanted, entries, folder.id)

        return folder
    }

    companion object {
        private const val OBJECT = 0.toByte()
        private const val ARRAY = 1.toByte()
        private const val CHARSET = 2.toByte()

        /**
         * Depth-first: each item is inserted before its children, so the children can use item.id
         * as their parent; index counts every inserted URL.
         */
        suspend fun importNodes(
            sync: BookmarkSync,
            store: BookmarkStore,
            set: Set<BookmarkEntry>,
            list: List<BookmarkEntry>,
            parentId: Long
        ) {
            val added = ArrayList<BookmarkItem>()

            for (entry in list) {
                // Folders with no wanted entry anywhere below them are skipped whole, so a folder
                // holding only repeated URLs is never created.
                if (containsAny(set, entry)) {
                    val item = toBookmark(entry)
                    store.insert(item, parentId, false)
                    added.add(item)

                    when (entry) {
                        is FolderEntry -> importNodes(sync, store, set, entry.children, item.id)
                        is UrlEntry -> sync.index++
                    }
                }
            }

            // Each recursion level passes updateOrder only the items it inserted itself.
            sync.updateOrder(added)
        }

        /**
         * The first occurrence of a URL wins, and seen persists on the instance. For example, with
         * URLs a, a, b and b already in the map, only the first a is kept and skipped grows by 2.
         */
        fun collectUnique(
            sync: BookmarkSync,
            set: MutableSet<BookmarkEntry>,
            list: List<BookmarkEntry>
        ) {
            for (entry in list) {
                when (entry) {
                    is FolderEntry -> collectUnique(sync, set, entry.children)
                    is UrlEntry -> {
                        @Suppress("UNCHECKED_CAST")
                        val seenUrls = sync.seen as HashSet<String>
                        val url = entry.url

                        @Suppress("UNCHECKED_CAST")
                        if (!seenUrls.add(url) || (sync.source as HashMap<String, BookmarkItem>).containsKey(url)) {
                            sync.skipped++
                            continue
                        }

                        set.add(entry)
                    }
                }
            }
        }

        // A folder counts when any entry below it is in the set.
        fun containsAny(set: Set<BookmarkEntry>, entry: BookmarkEntry): Boolean {
            if (entry is FolderEntry) {
                val children = entry.children

                if (children.isEmpty())
                    return false

                for (child in children) {
                    if (containsAny(set, child))
                        return true
                }

                return false
            }

            // Every non-folder entry, including a non-URL one, is looked up directly in the
            // identity set.
            return set.contains(entry)
        }

        /**
         * Only title and url are copied, and url stays null for any entry that is not a UrlEntry;
         * other BookmarkItem fields keep their defaults.
         */
        fun toBookmark(entry: BookmarkEntry): BookmarkItem {
            val item = BookmarkItem()
            item.title = entry.title
            item.url = (entry as? UrlEntry)?.url
            return item
        }

        /**
         * Writes a bracketed placeholder naming the format, the value's class and a safeToString
         * rendering, in place of the formatted value.
         */
        fun appendInvalid(builder: StringBuilder, value: Any, format: String) {
            builder.append("[INVALID: format=").append(format).append(", type=")
                .append(value.javaClass.canonicalName)
                .append(", value=").append(MessageUtils.safeToString(value))
                .append(']')
        }
    }

    /**
     * Lists with fewer than two items leave the store untouched. Otherwise the existing order
     * values are handed out in ascending order in list order: orders 5, 2, 9 become 2, 5, 9, so
     * the first inserted item gets the smallest value.
     */
    suspend fun updateOrder(list: ArrayList<BookmarkItem>) {
        if (list.size < 2) {
            return
        }

        // Hand the existing order values back out in ascending sequence.
        val orders = list.map { it.order }
        val sortedOrders = orders.sorted()

        for ((i, item) in list.withIndex()) {
            item.order = sortedOrders[i]
        }

        (current as BookmarkStore).updater.update(list)
    }

    /**
     * parentId 0 is the root, and -1 marks the pass over a merged folder's children. URLs are
     * matched through itemsByUrl, and folders are matched by title among the parent's children.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun syncList(list: List<BookmarkEntry>, parentId: Long) {
        val itemsByUrl = source as HashMap<String, BookmarkItem>
        val store = current as BookmarkStore
        val added = ArrayList<BookmarkItem>()
        val deferred = ArrayList<BookmarkEntry>()

        for (entry in list) {
            when (entry) {
                is FolderEntry -> {
                    val merge = entry.mergeIntoRoot

                    // A merged folder only collapses at the root. Its own folder item is never
                    // created, and its children are synced with the -1 marker.
                    if (merge && parentId == 0L) {
                        syncList(entry.children, -1L)
                        continue
                    }

                    // During a -1 pass, subfolders are held back and, after the loop, synced again
                    // with parent 0, so they are matched or created at the root.
                    if (parentId == -1L) {
                        deferred.add(entry)
                        continue
                    }

                    val folderTitle = entry.title.trim()
                    var folder: BookmarkItem? = null
                    // The first child folder whose trimmed title equals the entry's trimmed title,
                    // ignoring case, is reused, so repeated syncs do not create duplicate folders.
                    val items: List<BookmarkItem> = store.childrenOf(parentId)

                    for (item in items) {
                        if (item.isFolder) {
                            val title = item.title ?: ""

                            if (title.trim().equals(folderTitle, ignoreCase = true)) {
                                folder = item
                                break
                            }
                        }
                    }

                    if (folder == null) {
                        folder = toBookmark(entry)
                        store.insert(folder, parentId, false)
                        added.add(folder)
                    }

                    syncList(entry.children, folder.id)
                }
                is UrlEntry -> {
                    val title = entry.title
                    val url = entry.url
                    val existing = itemsByUrl[url]
                    // URLs of a merged folder's pass (-1) go to the root.
                    val parent = if (parentId == -1L) 0L else parentId

                    // A URL already seen in this instance is skipped before the map is consulted,
                    // so a repeat never overwrites the first occurrence's title or parent.
                    if (!(seen as HashSet<String>).add(url)) {
                        skipped++
                        continue
                    }

                    // A new URL is also put into itemsByUrl, so later lookups find the freshly
                    // inserted bookmark.
                    if (existing == null) {
                        val bookmark = toBookmark(entry)
                        store.insert(bookmark, parent, false)
                        itemsByUrl[entry.url] = bookmark
                        added.add(bookmark)
                        index++
                        continue
                    } else if (existing.title == title && BookmarkStore.parentIdOf(existing) == parent) {
                        skipped++
                        continue
                    }

                    // Otherwise the incoming title replaces the stored one, and store.update
                    // receives the target parent.
                    existing.title = title
                    store.update(existing, parent)
                    remaining++
                }
            }
        }

        // Only newly inserted items are reordered; updated bookmarks keep their order values.
        updateOrder(added)

        if (deferred.isNotEmpty()) {
            syncList(deferred, 0L)
        }
    }

    /**
     * Follows current's link if it has one. Otherwise it returns to the root held in seen, lowers
     * remaining by one without going below zero, and advances index when skipped is positive. Then
     * walkTo descends again.
     */
    fun moveToNext() {
        val link = (current as TreeNode).link

        if (link != null) {
            current = link
        } else {
            current = seen as TreeNode
            var left = remaining

            if (left > 0) {
                --left
                remaining = left
            }

            if (skipped > 0) {
                ++index
            }
        }

        walkTo()
    }

    /**
     * In bookmark mode index counts inserted URLs; in tree mode it is the position in the int
     * array whose symbol selects the next child.
     */
    var index = 0
    var skipped = 0

    // For ARRAY
    constructor(ints: IntArray) : this(ARRAY, ints, TreeNode(-1, -1))

    // For CHARSET
    constructor(source: TokenKey, args: Array<Any?>, builder: StringBuilder) :
            this(CHARSET, source, args, builder) {
        remaining = -1
    }

    // Follows whole edges while the remaining length covers them.
    fun walkTo() {
        // Each edge covers end - start + 1 symbols and is taken only while remaining covers it
        // whole. For example, with remaining 5 and an edge from 3 to 5, index grows by 3, current
        // moves to the child and remaining drops to 2; a next edge of length 4 stops the walk.
        if (remaining == 0) return
        val children = (current as TreeNode).children
        val symbols = source as IntArray
        var child = children[symbols[index]] as TreeNode

        while (true) {
            val length = child.end - child.start + 1
            val left = remaining

            if (length > left) {
                return
            }

            index += length
            current = child
            remaining = left - length

            if (remaining > 0) {
                child = child.children[symbols[index]] as TreeNode
            }
        }
    }

    /**
     * Checks that the value suits the conversion's type, then tries direct appends for default
     * options, and otherwise falls back to String.format.
     */
    fun appendFormatted(value: Any, formatChar: FormatChar, options: FormatOptions) {
        val out = current as StringBuilder
        val type = formatChar.type
        var format = formatChar.defaultFormatString
        val typeIndex = type.ordinal

        // Type ordinal 0 accepts any value; ordinals 1 to 4 each accept a fixed set of classes,
        // and anything else gets the invalid placeholder.
        if (typeIndex != 0) {
            val valid = when (typeIndex) {
                1 -> value is Boolean
                2 -> value is Char
                        || ((value is Int || value is Byte || value is Short) && Character.isValidCodePoint((value as Number).toInt()))
                3 -> value is Int || value is Long || value is Byte || value is Short || value is BigInteger
                4 -> value is Double || value is Float || value is BigDecimal
                else -> throw NullPointerException()
            }

            if (!valid) {
                appendInvalid(out, value, format)
                return
            }
        }

        when (formatChar.ordinal) {
            0 -> {
                if (value is Formattable) {
                    val formattable = value

                    val flags = options.flags
                    // Only bits 0x20, 0x80 and 2 are kept, and they are then mapped one by one to
                    // LEFT_JUSTIFY, UPPERCASE and ALTERNATE.
                    var formattableFlags = flags and 0xa2

                    // Translate the option bits into java.util.FormattableFlags.
                    if (formattableFlags != 0) {
                        formattableFlags = (if ((flags and 0x20) == 0) 0 else FormattableFlags.LEFT_JUSTIFY) or
                                (if ((flags and 0x80) != 0) FormattableFlags.UPPERCASE else 0) or
                                (if ((flags and 2) == 0) 0 else FormattableFlags.ALTERNATE)
                    }

                    // The builder length is saved so that output left by a failed formatTo is cut
                    // off before the failure text is appended.
                    val length = out.length
                    val formatter = Formatter(out, FormatUtils.LOCALE)

                    try {
                        formattable.formatTo(formatter, formattableFlags, options.width, options.precision)
                    } catch (e: RuntimeException) {
                        out.setLength(length)

                        try {
                            val appendable = formatter.out()
                            // toString on the exception may itself throw, in which case the
                            // exception's simple class name is used.
                            val failure = try {
                                e.toString()
                            } catch (e1: RuntimeException) {
                                e.javaClass.simpleName
                            }
                            appendable.append(FormatUtils.formatFailure(formattable, failure))
                        } catch (e1: IOException) {
                            // Nothing more can be written.
                        }
                    }
                    return
                }

                if (options.isDefault()) {
                    out.append(MessageUtils.safeToString(value))
                    return
                }
            }
            1, 3 -> if (options.isDefault()) {
                out.append(value)
                return
            }
            2 -> if (options.isDefault()) {
                if (value is Char) {
                    out.append(value)
                } else {
                    val codePoint = (value as Number).toInt()

                    // Code points below 0x10000 fit in one char; higher ones are appended as a
                    // surrogate pair from Character.toChars.
                    if ((codePoint ushr 16) == 0) {
                        out.append(codePoint.toChar())
                    } else {
                        out.append(Character.toChars(codePoint))
                    }
                }
                return
            }
            5 -> {
                // Only the 0x80 bit is kept, with width and precision cleared. The hex fast path
                // runs only when options already equal that reduced form, so flags 0x80 with width
                // 8 fall through to String.format.
                val plainOptions = if (options.isDefault()) options else {
                    val flags = options.flags and 0x80

                    if (flags == 0) {
                        FormatOptions.getDefault()
                    } else if (flags != options.flags || options.width != -1 || options.precision != -1) {
                        FormatOptions.of(flags, -1, -1)
                    } else {
                        options
                    }
                }
                if (plainOptions == options) {
                    val number = value as Number
                    val upperCase = options.shouldUpperCase()
                    val longVal = number.toLong()
                    // Smaller integers are masked to their own width, so an Int of -1 prints as
                    // ffffffff rather than as a 64-bit value.
                    when (number) {
                        is Long -> FormatUtils.appendHex(out, longVal, upperCase)
                        is Int -> FormatUtils.appendHex(out, longVal and 0xFFFFFFFFL, upperCase)
                        is Byte -> FormatUtils.appendHex(out, longVal and 0xFFL, upperCase)
                        is Short -> FormatUtils.appendHex(out, longVal and 0xFFFFL, upperCase)
                        is BigInteger -> {
                            val bigInt = number.toString(16)
                            out.append(if (upperCase) bigInt.uppercase(FormatUtils.LOCALE) else bigInt)
                        }
                        else -> {
                            throw IllegalStateException("unsupported number type: " + number.javaClass)
                        }
                    }
                    return
                }
            }
        }
        if (!options.isDefault()) {
            val letter = formatChar.char.code
            // With uppercase requested, bit 0x20 of the conversion letter is cleared, turning an
            // ASCII lower-case letter into its capital.
            val conversion = if (options.shouldUpperCase()) letter and 0xffdf else letter
            val builder = StringBuilder("%")
            options.appendPrintfOptions(builder)
            format = builder.append(conversion.toChar()).toString()
        }
        // Reached by every call that did not return earlier, using either the default format
        // string or one rebuilt from the options.
        out.append(String.format(FormatUtils.LOCALE, format, value))
    }

    /**
     * Writes one DOT edge line per child, labelled with that child's slice of the int array; the
     * slice end is clipped to the array size, and each child's own edges follow it depth-first.
     */
    fun appendEdges(node: TreeNode, builder: StringBuilder) {
        for (child in node.children.values) {
            builder.append("  ").append(node).append(" -> ").append(child).append(" [label=\"")
            val symbols = source as IntArray
            val start = child.start
            val end = child.end + 1

            builder.append(Arrays.toString(Arrays.copyOfRange(symbols, start, Math.min(symbols.size, end))))
                .append("\"]\n")

            appendEdges(child, builder)
        }
    }

    /**
     * Ranges are end-exclusive and clipped to the array length. A negative start or a length
     * mismatch gives false; for symbols 1, 2, 1, 2 the ranges 0 to 2 and 2 to 4 match.
     */
    fun regionMatches(start: Int, end: Int, otherStart: Int, otherEnd: Int): Boolean {
        if (start < 0 || otherStart < 0) {
            return false
        }

        val symbols = source as IntArray
        val length = symbols.size
        val min = Math.min(length, end)

        if (min - start != Math.min(length, otherEnd) - otherStart) {
            return false
        }

        for (pos in start until min) {
            if (symbols[pos] != symbols[otherStart + pos - start]) {
                return false
            }
        }

        return true
    }

    /**
     * Tree instances print as a DOT digraph starting from the root in seen; the other kinds fall
     * back to Object.toString.
     */
    override fun toString(): String {
        return when (this.kind) {
            ARRAY -> {
                val builder = StringBuilder("digraph {\n")
                appendEdges(seen as TreeNode, builder)
                builder.append('}').toString()
            }
            else -> {
                super.toString()
            }
        }
    }
}
