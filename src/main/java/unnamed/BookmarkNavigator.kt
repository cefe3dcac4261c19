package unnamed

import com.sylador.tvwebbrowser.activity.main.view.PhoneBookmarksView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The phone bookmarks panel's state: the open folders from the root, the search and the editor of
 * a bookmark or folder with its folder picker; each state shows through the helper.
 */
class BookmarkNavigator(@JvmField val view: PhoneBookmarksView, @JvmField val ui: BookmarksViewHelper, @JvmField val controller: ScreenController) {
    private val context = view.context

    private val repository = BookmarkStore(context)

    private val scope = MainScope()

    /** The listing or editor under way; a newer one replaces it, and hiding the panel cancels it. */
    @JvmField
    var pending: Job? = null

    /** The rows on show. */
    @JvmField
    val items = ArrayList<BookmarkFolder>()

    /** The open folders below the root. */
    private val path = ArrayList<FolderEntry>()

    /** The search text while a search shows, else null. */
    private var query: String? = null

    /** The bookmark or folder in the editor (a new one has id 0), and the folder it goes into. */
    private var editing: BookmarkItem? = null
    private var editParent = 0L
    private var picking = false

    private fun rootTitle(): String = context.getString(StringResources.bookmarks)

    /** Opens at the root folder. */
    fun open() {
        path.clear()
        query = null
        editing = null
        picking = false
        load(null)
    }

    /** Shows the open folder (the root with the current page) or the search, focusing focusKey. */
    fun load(focusKey: String?) {
        replacePending {
            val q = query
            val found = if (q == null) repository.childrenOf(path.lastOrNull()?.id ?: 0L) else repository.all().filter {
                it.url != null && ((it.title ?: "").contains(q, true) || it.url.contains(q, true))
            }
            items.clear()
            found.mapIndexedTo(items) { i, item -> BookmarkFolder(item, i) }
            val rows = ArrayList(items)
            val state = when {
                q != null -> NamedItemGroup(rootTitle(), q, if (rows.isEmpty()) context.getString(StringResources.no_bookmarks_found) else null, rows)
                path.isEmpty() -> RootListState(rootTitle(), rows, currentPage())
                else -> ItemListState(path.last().title, null, rows)
            }
            ui.applyState(state, FocusTarget(focusKey, 0))
        }
    }

    /** Runs block in place of the listing or editor under way, so that only the last one shows. */
    private fun replacePending(block: suspend CoroutineScope.() -> Unit) {
        pending?.cancel()
        pending = scope.launch(block = block)
    }

    private suspend fun currentPage(): CurrentPageInfo? {
        val page = ui.currentBookmarkEntry() ?: return null
        return CurrentPageInfo(page.title, page.url, repository.all().any { it.url == page.url })
    }

    /** A folder opens, a bookmark opens in the current tab; in the folder picker the folder is chosen. */
    fun open(row: BookmarkFolder) {
        if (picking) {
            picking = false
            editParent = row.item.id
            showEditor()
        } else if (row.item.isFolder) {
            path.add(FolderEntry(row.item.title ?: "", row.item.id))
            load(null)
        } else {
            ui.hide()
            controller.openUrl(row.item.url)
        }
    }

    fun search(text: String) {
        query = text.trim()
        load("search")
    }

    /** The current page: a bookmarked one opens in the editor, another is bookmarked in the open folder. */
    suspend fun onCurrentPage() {
        val page = ui.currentBookmarkEntry() ?: return
        val saved = repository.all().firstOrNull { it.url == page.url }
        if (saved != null) {
            edit(saved)
            return
        }
        val item = BookmarkItem()
        item.title = page.title
        item.url = page.url
        repository.insert(item, path.lastOrNull()?.id ?: 0L, false)
        ui.showMessage(DrawableIds.ic_favorites, context.getString(StringResources.bookmark_added))
        load(null)
    }

    fun edit(item: BookmarkItem) {
        editing = item
        editParent = BookmarkStore.parentIdOf(item)
        showEditor()
    }

    private fun showEditor() {
        val item = editing ?: return
        replacePending {
            val folder = if (editParent == 0L) rootTitle() else repository.all().firstOrNull { it.id == editParent }?.title ?: rootTitle()
            val title = context.getString(if (item.isFolder) StringResources.new_folder else StringResources.edit_bookmark)
            ui.applyState(MenuItemWithFlag(title, item.isFolder, item.title, item.url, folder, item.id != 0L), FocusTarget("name", 0))
        }
    }

    /** The menu: a new folder in the open one. */
    fun showMenu() {
        view.sheet.show(null, null, listOf(PopupMenuItem(DrawableIds.ic_folder, context.getString(StringResources.new_folder), true, null, {
            view.sheet.hide()
            editing = BookmarkItem().also { it.url = null; it.title = ""; it.parent = path.lastOrNull()?.id ?: 0L }
            editParent = path.lastOrNull()?.id ?: 0L
            showEditor()
        }, 8)))
    }

    /** Shows the folders that the edited bookmark can go into. */
    fun pickFolder() {
        val item = editing ?: return
        replacePending {
            val root = BookmarkItem().also { it.id = 0L; it.url = null; it.title = rootTitle() }
            val folders = listOf(root) + repository.all().filter { it.isFolder && it.id != item.id }
            picking = true
            ui.applyState(PlainListState(context.getString(StringResources.move_to_folder), folders.mapIndexed { i, f -> BookmarkFolder(f, i) }), FocusTarget(null, 0))
        }
    }

    /**
     * Saves the editor's name and address: a blank name is refused, and so is a blank address of a
     * bookmark; the refused field is returned, or null once saved.
     */
    fun saveEditor(name: String, url: String): BookmarkField? {
        val item = editing ?: return null
        BookmarkField.apply(item, name, url)?.let { return it }
        editing = null
        scope.launch {
            if (item.id == 0L) repository.insert(item, editParent, false) else repository.update(item, editParent)
            load(null)
        }
        return null
    }

    fun deleteEditing() {
        val item = editing ?: return
        editing = null
        scope.launch {
            repository.delete(item)
            load(null)
        }
    }

    /** Back leaves the folder picker, the editor, the search, then the open folder, then the panel. */
    fun goBack() {
        when {
            picking -> {
                picking = false
                showEditor()
            }
            editing != null -> {
                editing = null
                load(null)
            }
            query != null -> {
                query = null
                load("searchButton")
            }
            path.isNotEmpty() -> {
                path.removeAt(path.size - 1)
                load(null)
            }
            else -> ui.hide()
        }
    }
}
