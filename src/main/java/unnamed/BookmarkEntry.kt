package unnamed

/**
 * A bookmark read from a bookmarks file: a link or a folder of entries.
 */
sealed class BookmarkEntry(@JvmField val title: String)

class UrlEntry(title: String, @JvmField val url: String) : BookmarkEntry(title)

/**
 * A folder of a bookmarks file; a mergeIntoRoot folder (a browser's bookmarks bar) gives its
 * entries to the root on import. The bookmarks panel also keeps its path as folders by id.
 */
class FolderEntry @JvmOverloads constructor(
    title: String,
    @JvmField val children: List<BookmarkEntry>,
    @JvmField val mergeIntoRoot: Boolean,
    @JvmField val id: Long = 0L,
) : BookmarkEntry(title) {
    constructor(title: String, id: Long) : this(title, emptyList(), false, id)
}
