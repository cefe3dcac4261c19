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
 * One class serves three modes chosen by kind, and each mode gives the fields its own meaning. In
 * OBJECT, source maps URLs to items, seen holds URLs met so far and current is the store. In
 * ARRAY, source is the int sequence and seen is the root node. In CHARSET, current is the output
 * builder. A method called in the wrong mode fails on its cast.
 */
class BookmarkSync private constructor(
    val kind: Byte,
    val source: Any?,
    val seen: Any?,
    var current: Any? = seen,
) {
    var remaining = 0

    // For OBJECT
    constructor(store: BookmarkStore, map: HashMap<String, BookmarkItem>) : this(
        OBJECT, map, HashSet<String>(), store
    )

    suspend fun addFolder(s: String, k: List<BookmarkEntry>): BookmarkItem? {
        val g = current as BookmarkStore
        // Identity set, so two equal entries at different places in the tree are tracked apart.
        val l = Collections.newSetFromMap(IdentityHashMap<BookmarkEntry, Boolean>())

        // Collecting first means an import with no new URL creates no empty folder; the method
        // then returns null.
        collectUnique(this, l, k)

        if (l.isEmpty()) {
            return null
        }

        val m = toBookmark(FolderEntry(s, emptyList(), false))
        // The new folder goes to parent 0 before its contents, so its id exists for the children.
        g.insert(m, 0L, false)

        importNodes(this, g, l, k, m.id)

        return m
    }

    companion object {
        private const val OBJECT = 0.toByte()
        private const val ARRAY = 1.toByte()
        private const val CHARSET = 2.toByte()

        suspend fun importNodes(
            wf: BookmarkSync,
            og: BookmarkStore,
            set: Set<BookmarkEntry>,
            list: List<BookmarkEntry>,
            r: Long
        ) {
            val n = ArrayList<BookmarkItem>()

            for (rh1 in list) {
                // Folders with no wanted URL anywhere below are left out entirely.
                if (containsAny(set, rh1)) {
                    val hf = toBookmark(rh1)
                    og.insert(hf, r, false)
                    n.add(hf)

                    when (rh1) {
                        is FolderEntry -> importNodes(wf, og, set, rh1.children, hf.id)
                        is UrlEntry -> wf.index++
                    }
                }
            }

            // Runs once per level, so siblings are reordered among themselves.
            wf.updateOrder(n)
        }

        fun collectUnique(
            wf: BookmarkSync,
            set: MutableSet<BookmarkEntry>,
            list: List<BookmarkEntry>
        ) {
            for (rh1 in list) {
                when (rh1) {
                    is FolderEntry -> collectUnique(wf, set, rh1.children)
                    is UrlEntry -> {
                        @Suppress("UNCHECKED_CAST")
                        val f = wf.seen as HashSet<String>
                        val b = rh1.url

                        @Suppress("UNCHECKED_CAST")
                        if (!f.add(b) || (wf.source as HashMap<String, BookmarkItem>).containsKey(b)) {
                            wf.skipped++
                            continue
                        }

                        set.add(rh1)
                    }
                }
            }
        }

        // A folder counts when any entry below it is in the set.
        fun containsAny(set: Set<BookmarkEntry>, rh1: BookmarkEntry): Boolean {
            if (rh1 is FolderEntry) {
                val b = rh1.children

                // An empty folder never counts, even if the folder itself is in the set.
                if (b.isEmpty())
                    return false

                for (child in b) {
                    if (containsAny(set, child))
                        return true
                }

                return false
            }

            return set.contains(rh1)
        }

        fun toBookmark(rh1: BookmarkEntry): BookmarkItem {
            val hf = BookmarkItem()
            hf.title = rh1.title
            hf.url = (rh1 as? UrlEntry)?.url
            return hf
        }

        fun appendInvalid(builder: StringBuilder, o: Any, s: String) {
            builder.append("[INVALID: format=").append(s).append(", type=")
                .append(o.javaClass.canonicalName)
                .append(", value=").append(MessageUtils.safeToString(o))
                .append(']')
        }
    }

    suspend fun updateOrder(list: ArrayList<BookmarkItem>) {
        // Fewer than two items have nothing to reorder, and no update is issued.
        if (list.size < 2) {
            return
        }

        // Hand the existing order values back out in ascending sequence.
        val orders = list.map { it.order }
        val list1 = orders.sorted()

        for ((i, o) in list.withIndex()) {
            o.order = list1[i]
        }

        (current as BookmarkStore).updater.update(list)
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun syncList(list: List<BookmarkEntry>, l: Long) {
        val e = source as HashMap<String, BookmarkItem>
        val g = current as BookmarkStore
        val list2 = ArrayList<BookmarkItem>()
        val list1 = ArrayList<BookmarkEntry>()

        for (n2 in list) {
            when (n2) {
                is FolderEntry -> {
                    val c = n2.mergeIntoRoot

                    // A merge folder at the root has its children pulled into the root pass.
                    // Parent -1 marks that pass.
                    if (c && l == 0L) {
                        syncList(n2.children, -1L)
                        continue
                    }

                    // Folders met inside a merged folder are deferred, then synced at the root
                    // after this level.
                    if (l == -1L) {
                        list1.add(n2)
                        continue
                    }

                    val o = n2.title.trim()
                    var p: BookmarkItem? = null
                    val r: List<BookmarkItem> = g.childrenOf(l)

                    for (item in r) {
                        if (item.isFolder) {
                            val title = item.title ?: ""

                            // An existing folder is reused when its trimmed title matches,
                            // ignoring case.
                            if (title.trim().equals(o, ignoreCase = true)) {
                                p = item
                                break
                            }
                        }
                    }

                    if (p == null) {
                        p = toBookmark(n2)
                        g.insert(p, l, false)
                        list2.add(p)
                    }

                    syncList(n2.children, p.id)
                }
                is UrlEntry -> {
                    val a1 = n2.title
                    val b = n2.url
                    val hf1 = e[b]
                    // URLs of a merged folder's pass (-1) go to the root.
                    val parent = if (l == -1L) 0L else l

                    // Later copies of a URL in the same sync are skipped, even if the title
                    // differs.
                    if (!(seen as HashSet<String>).add(b)) {
                        skipped++
                        continue
                    }

                    if (hf1 == null) {
                        val p = toBookmark(n2)
                        g.insert(p, parent, false)
                        // Recorded in the map so later lookups see the new item.
                        e[n2.url] = p
                        list2.add(p)
                        index++
                        continue
                    } else if (hf1.title == a1 && BookmarkStore.parentIdOf(hf1) == parent) {
                        skipped++
                        continue
                    }

                    hf1.title = a1
                    g.update(hf1, parent)
                    remaining++
                }
            }
        }

        // Orders this level before the deferred folders are synced.
        updateOrder(list2)

        if (list1.isNotEmpty()) {
            syncList(list1, 0L)
        }
    }

    fun moveToNext() {
        val c = (current as TreeNode).link

        if (c != null) {
            current = c
        } else {
            // With no link, falls back to the root. remaining drops by one but never below zero.
            current = seen as TreeNode
            var c1 = remaining

            if (c1 > 0) {
                --c1
                remaining = c1
            }

            if (skipped > 0) {
                ++index
            }
        }

        walkTo()
    }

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
        if (remaining == 0) return
        val d = (current as TreeNode).children
        val e = source as IntArray
        // Children are keyed by the symbol at index.
        var w = d[e[index]] as TreeNode

        while (true) {
            val x = w.end - w.start + 1
            val c = remaining

            // Stops inside an edge longer than what is left. With remaining 5 and an edge of
            // length 3, index gains 3 and remaining becomes 2.
            if (x > c) {
                return
            }

            index += x
            current = w
            remaining = c - x

            if (remaining > 0) {
                w = w.children[e[index]] as TreeNode
            }
        }
    }

    fun appendFormatted(o: Any, w: FormatChar, x: FormatOptions) {
        val g = current as StringBuilder
        val i = w.type
        var k = w.defaultFormatString
        val u = i.ordinal

        if (u != 0) {
            val valid = when (u) {
                1 -> o is Boolean
                2 -> o is Char
                        || ((o is Int || o is Byte || o is Short) && Character.isValidCodePoint((o as Number).toInt()))
                3 -> o is Int || o is Long || o is Byte || o is Short || o is BigInteger
                4 -> o is Double || o is Float || o is BigDecimal
                else -> throw NullPointerException()
            }

            // A value of the wrong type is written as an INVALID marker instead of throwing.
            if (!valid) {
                appendInvalid(g, o, k)
                return
            }
        }

        when (w.ordinal) {
            0 -> {
                if (o is Formattable) {
                    val formattable = o

                    val a1 = x.flags
                    var y = a1 and 0xa2

                    // Translate the option bits into java.util.FormattableFlags.
                    if (y != 0) {
                        // Bit 0x20 maps to left-justify, 0x80 to uppercase and 2 to alternate.
                        y = (if ((a1 and 0x20) == 0) 0 else FormattableFlags.LEFT_JUSTIFY) or
                                (if ((a1 and 0x80) != 0) FormattableFlags.UPPERCASE else 0) or
                                (if ((a1 and 2) == 0) 0 else FormattableFlags.ALTERNATE)
                    }

                    val length = g.length
                    val formatter = Formatter(g, FormatUtils.LOCALE)

                    try {
                        formattable.formatTo(formatter, y, x.width, x.precision)
                    } catch (e: RuntimeException) {
                        // Drops any partial output from the failed formatTo before the failure
                        // text is written.
                        g.setLength(length)

                        try {
                            val appendable = formatter.out()
                            val s = try {
                                e.toString()
                            } catch (e1: RuntimeException) {
                                // toString of the exception may itself throw, so the class name is
                                // the fallback.
                                e.javaClass.simpleName
                            }
                            appendable.append(FormatUtils.formatFailure(formattable, s))
                        } catch (e1: IOException) {
                            // Nothing more can be written.
                        }
                    }
                    return
                }

                if (x.isDefault()) {
                    g.append(MessageUtils.safeToString(o))
                    return
                }
            }
            1, 3 -> if (x.isDefault()) {
                g.append(o)
                return
            }
            2 -> if (x.isDefault()) {
                if (o is Char) {
                    g.append(o)
                } else {
                    val c = (o as Number).toInt()

                    // Code points below 0x10000 fit in one char. Higher ones become a surrogate
                    // pair.
                    if ((c ushr 16) == 0) {
                        g.append(c.toChar())
                    } else {
                        g.append(Character.toChars(c))
                    }
                }
                return
            }
            5 -> {
                val x1 = if (x.isDefault()) x else {
                    val a1 = x.flags and 0x80

                    if (a1 == 0) {
                        FormatOptions.getDefault()
                    } else if (a1 != x.flags || x.width != -1 || x.precision != -1) {
                        FormatOptions.of(a1, -1, -1)
                    } else {
                        x
                    }
                }
                // The fast hex path applies only with no options or just uppercase. Anything else
                // falls through to String.format.
                if (x1 == x) {
                    val number = o as Number
                    val c = x.shouldUpperCase()
                    val longVal = number.toLong()
                    when (number) {
                        is Long -> FormatUtils.appendHex(g, longVal, c)
                        is Int -> FormatUtils.appendHex(g, longVal and 0xFFFFFFFFL, c)
                        is Byte -> FormatUtils.appendHex(g, longVal and 0xFFL, c)
                        is Short -> FormatUtils.appendHex(g, longVal and 0xFFFFL, c)
                        is BigInteger -> {
                            val bigInt = number.toString(16)
                            g.append(if (c) bigInt.uppercase(FormatUtils.LOCALE) else bigInt)
                        }
                        else -> {
                            throw IllegalStateException("unsupported number type: " + number.javaClass)
                        }
                    }
                    return
                }
            }
        }
        if (!x.isDefault()) {
            val h = w.char.code
            // Clearing bit 0x20 uppercases an ASCII conversion letter: 'x' (0x78) becomes 'X'
            // (0x58).
            val k1 = if (x.shouldUpperCase()) h and 0xffdf else h
            val builder2 = StringBuilder("%")
            x.appendPrintfOptions(builder2)
            k = builder2.append(k1.toChar()).toString()
        }
        g.append(String.format(FormatUtils.LOCALE, k, o))
    }

    fun appendEdges(w: TreeNode, builder: StringBuilder) {
        for (w1 in w.children.values) {
            // Writes one Graphviz DOT edge labelled with the edge's slice of the sequence.
            builder.append("  ").append(w).append(" -> ").append(w1).append(" [label=\"")
            val e = source as IntArray
            val a = w1.start
            val i = w1.end + 1

            // The end is clamped because an edge end may run past the array.
            builder.append(Arrays.toString(Arrays.copyOfRange(e, a, Math.min(e.size, i))))
                .append("\"]\n")

            appendEdges(w1, builder)
        }
    }

    fun regionMatches(i: Int, i1: Int, i2: Int, i3: Int): Boolean {
        // A negative start never matches.
        if (i < 0 || i2 < 0) {
            return false
        }

        val e = source as IntArray
        val length = e.size
        val min = Math.min(length, i1)

        // Both ranges, clamped to the array length, must be the same size.
        if (min - i != Math.min(length, i3) - i2) {
            return false
        }

        for (i4 in i until min) {
            if (e[i4] != e[i2 + i4 - i]) {
                return false
            }
        }

        return true
    }

    override fun toString(): String {
        return when (this.kind) {
            ARRAY -> {
                // In ARRAY mode the tree is rendered as a DOT digraph from the root.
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
