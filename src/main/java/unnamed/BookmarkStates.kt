package unnamed

/** The phone bookmarks panel's states, as BookmarksViewHelper shows them. */

/** The root folder: its rows and the current page to add or edit. */
class RootListState(title: String, @JvmField val items: List<BookmarkFolder>, @JvmField val currentPage: CurrentPageInfo?) : BaseMenuItem(title, false)

/** A folder's rows. */
class ItemListState(title: String, @JvmField val subtitle: String?, @JvmField val items: List<BookmarkFolder>) : BaseMenuItem(title, true)

/** The folders that an edited bookmark can go into. */
class PlainListState(title: String, @JvmField val items: List<BookmarkFolder>) : BaseMenuItem(title, true)

/** An editor state; when editable, the name field submits it. */
open class FakeMenuItem(title: String, @JvmField val editable: Boolean) : BaseMenuItem(title, true)

/** The editor of a bookmark, or of a folder (a name only, so its name field submits). */
class MenuItemWithFlag(
    title: String,
    @JvmField val isFolder: Boolean,
    @JvmField val nameText: String?,
    @JvmField val urlText: String?,
    @JvmField val folderName: String,
    @JvmField val canDelete: Boolean,
) : FakeMenuItem(title, isFolder)

/** The current page, and whether a bookmark has its address. */
class CurrentPageInfo(@JvmField val title: String?, @JvmField val url: String, @JvmField val bookmarked: Boolean)
