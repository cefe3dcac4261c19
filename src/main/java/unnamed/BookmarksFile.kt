/*
 * Reads and writes the bookmarks HTML format with regular expressions. Reading keeps a stack of
 * open folders: an H3 becomes a pending folder, the next DL opening pushes it, and each closing DL
 * pops one. Import hands the parsed tree to BookmarkSync at the root id 0, and export walks the
 * store from that same root.
 */
package unnamed

/**
 * Bookmarks files in the common HTML format that browsers import and export.
 */
object BookmarksFile {
    /**
     * Matches DL, H3 and A tags, opening or closing, with the text up to a closing H3 or A; DT and
     * p never match, so they never clear a pending folder.
     */
    private val TAG = Regex("<(/?)(DL|H3|A)\\b([^>]*)>(?:([^<]*)</(?:H3|A)>)?", RegexOption.IGNORE_CASE)
    private val HREF = Regex("HREF=\"([^\"]*)\"", RegexOption.IGNORE_CASE)

    /** The file's folders and links; a folder marked as the toolbar folder merges into the root. */
    fun read(text: String): List<BookmarkEntry> {
        val root = Node(false)
        val open = ArrayList<Node>()
        open.add(root)
        var folder: Node? = null
        for (match in TAG.findAll(text)) {
            val (slash, tag, attributes, body) = match.destructured
            when {
                tag.equals("H3", true) -> {
                    folder = Node(attributes.contains("PERSONAL_TOOLBAR_FOLDER=\"true\"", true))
                    folder.label = unescape(body.trim())
                    open.last().children.add(folder)
                }
                tag.equals("A", true) -> {
                    val url = HREF.find(attributes)?.groupValues?.get(1) ?: continue
                    open.last().children.add(UrlEntry(unescape(body.trim()), unescape(url)))
                }
                // A DL opens the pending folder, or else pushes the current one again, so its
                // closing DL still pops a matching entry; the root is never popped.
                slash.isEmpty() -> open.add(folder ?: open.last())
                open.size > 1 -> open.removeAt(open.size - 1)
            }
            // For example, <H3>Work</H3> then <DL><p> pushes Work, and the DL clears the pending
            // folder.
            if (!tag.equals("H3", true)) folder = null
        }
        @Suppress("UNCHECKED_CAST")
        return root.flatten() as List<BookmarkEntry>
    }

    /** Imports a file's text into the store, merging its folders with those of the same name. */
    suspend fun import(store: BookmarkStore, text: String): BookmarkSync {
        val known = HashMap<String, BookmarkItem>()
        // Folders have no address and stay out; of duplicate addresses the last item wins.
        for (item in store.all()) item.url?.let { known[it] = item }
        val sync = BookmarkSync(store, known)
        sync.syncList(read(text), 0L)
        return sync
    }

    /** All bookmarks as a file's text. */
    suspend fun export(store: BookmarkStore, title: String): String {
        val out = StringBuilder("<!DOCTYPE NETSCAPE-Bookmark-file-1>\n")
        out.append("<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=UTF-8\">\n")
        out.append("<TITLE>").append(escape(title)).append("</TITLE>\n<H1>").append(escape(title)).append("</H1>\n")
        write(store, 0L, out, "")
        return out.toString()
    }

    private suspend fun write(store: BookmarkStore, folderId: Long, out: StringBuilder, indent: String) {
        out.append(indent).append("<DL><p>\n")
        for (item in store.childrenOf(folderId)) {
            val url = item.url
            if (url == null) {
                out.append(indent).append("    <DT><H3>").append(escape(item.title ?: "")).append("</H3>\n")
                // An item with no address is written as a folder whose children follow in their
                // own DL, the shape read expects.
                write(store, item.id, out, "$indent    ")
            } else {
                out.append(indent).append("    <DT><A HREF=\"").append(escape(url)).append("\">")
                    .append(escape(item.title ?: "")).append("</A>\n")
            }
        }
        out.append(indent).append("</DL><p>\n")
    }

    private fun escape(s: String) =
        s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    /**
     * &amp; goes last, so &amp;lt; stays the text &lt;; escape replaces & first for the same
     * reason.
     */
    private fun unescape(s: String) =
        s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&")
}
