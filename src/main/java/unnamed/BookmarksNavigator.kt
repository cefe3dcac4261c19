package unnamed

import android.content.Context
import android.net.Uri
import com.sylador.tvwebbrowser.activity.main.view.BookmarksPanelView
import com.sylador.tvwebbrowser.widgets.NotificationView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The TV bookmarks panel's state: the folder path from the root, the listing, search, the folder
 * picker of a move and the editor, each shown through the helper (BookmarksViewHelper kind 0); it
 * adds, edits, deletes, moves, imports and exports.
 */
class BookmarksNavigator(@JvmField val panel: BookmarksPanelView, @JvmField val controller: ScreenController) {
    @JvmField
    val context: Context = panel.context

    @JvmField
    val repository = BookmarkStore(context)

    @JvmField
    val notifier: NotificationView = panel.views.statusText

    @JvmField
    val ui = BookmarksViewHelper(MainScreenCallbacks(controller), panel, 0)

    /** The bookmark files of the device's Downloads folder. */
    @JvmField
    val files = BookmarkFileStore(context)

    /** The open folders, the root first. */
    @JvmField
    val path = ArrayList<FolderEntry>()

    @JvmField
    val rootFolder = 0L

    /** The row being moved while the folder picker shows. */
    @JvmField
    var moving: BookmarkFolder? = null

    /** The bookmark or folder in the editor (a new one has id 0), the folder it goes into, and whether that folder is being picked. */
    @JvmField
    var editing: BookmarkItem? = null
    private var editParent = 0L
    private var picking = false

    /** The search text while a search shows, else null. */
    @JvmField
    var query: String? = null

    private val scope = MainScope()

    /** The listing or search under way; a newer one replaces it. */
    private var listing: Job? = null

    fun rootTitle(): String = context.getString(StringResources.bookmarks)

    fun currentFolder(): Long = path.lastOrNull()?.id ?: rootFolder

    /** Shows a state made by block, focusing the row at position or the view that focusKey names. */
    private fun show(focusKey: String?, position: Int, block: suspend CoroutineScope.() -> BaseMenuItem) {
        listing?.cancel()
        listing = scope.launch {
            ui.applyState(block(), FocusTarget(focusKey ?: panel.focusKey, position))
            panel.focusKey = null
        }
    }

    /** Lists the folder, focusing the row at position; the root shows the current page above it. */
    fun load(position: Int, folderId: Long) = show(null, position) {
        val rows = repository.childrenOf(folderId).mapIndexed { i, item -> BookmarkFolder(item, i) }
        if (path.size > 1) {
            MenuGroup(path.last().title, if (rows.isEmpty()) context.getString(StringResources.no_bookmarks_yet) else null, rows)
        } else {
            RootListState(rootTitle(), rows, ui.currentBookmarkEntry()?.let { page ->
                CurrentPageInfo(page.title, page.url, repository.all().any { it.url == page.url })
            })
        }
    }

    /** Shows the open folder again, or the search while one is made. */
    fun reload(position: Int) {
        val q = query
        if (q == null) load(position, currentFolder()) else search(q)
    }

    /** A folder opens, a bookmark opens in the current tab; in a folder picker the folder is chosen. */
    fun open(row: BookmarkFolder) {
        val moved = moving
        if (moved != null) {
            moving = null
            scope.launch {
                MoveToFolderCoroutine(this@BookmarksNavigator, moved, row.item.id, row.item.title ?: "").invoke()
            }
        } else if (picking) {
            picking = false
            editParent = row.item.id
            showEditor("folder")
        } else if (row.item.isFolder) {
            path.add(FolderEntry(row.item.title ?: "", row.item.id))
            load(0, row.item.id)
        } else {
            ui.hide()
            controller.openUrl(row.item.url)
        }
    }

    /** The current page: a bookmarked one opens in the editor, another is bookmarked in the open folder. */
    suspend fun onCurrentPage() {
        val page = ui.currentBookmarkEntry() ?: return
        val saved = repository.all().firstOrNull { it.url == page.url }
        if (saved != null) return edit(saved)
        val item = BookmarkItem()
        item.title = page.title
        item.url = page.url
        repository.insert(item, currentFolder(), false)
        ui.showMessage(DrawableIds.ic_favorites, context.getString(StringResources.bookmark_added))
        reload(Int.MAX_VALUE)
    }

    /** The search button: an empty search lists every bookmark. */
    fun startSearch() {
        query = ""
        search("")
    }

    /** Outside a search the search field's text is no query. */
    fun search(text: String) {
        if (query == null) return
        val q = text.trim()
        query = q
        show("search", 0) {
            val rows = repository.all().filter {
                it.url != null && ((it.title ?: "").contains(q, true) || it.url.contains(q, true))
            }.mapIndexed { i, item -> BookmarkFolder(item, i) }
            NamedItemGroup(rootTitle(), q, if (rows.isEmpty()) context.getString(StringResources.no_bookmarks_found) else null, rows)
        }
    }

    fun edit(item: BookmarkItem) {
        editing = item
        editParent = if (item.id == 0L) currentFolder() else BookmarkStore.parentIdOf(item)
        showEditor("name")
    }

    fun newFolder() = edit(BookmarkItem().also { it.url = null; it.title = "" })

    private fun showEditor(focusKey: String) {
        val item = editing ?: return
        show(focusKey, 0) {
            val folder = if (editParent == rootFolder) rootTitle() else repository.all().firstOrNull { it.id == editParent }?.title ?: rootTitle()
            val title = context.getString(if (item.isFolder) StringResources.new_folder else StringResources.edit_bookmark)
            MenuItemWithFlag(title, item.isFolder, item.title, item.url, folder, item.id != 0L)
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
            reload(0)
        }
        return null
    }

    fun delete(item: BookmarkItem) {
        scope.launch {
            repository.delete(item)
            repository.sync(BookmarkStore.parentIdOf(item), 0L)
            reload(0)
        }
    }

    /** The editor's delete button. */
    fun deleteEditing() {
        val item = editing ?: return
        editing = null
        delete(item)
    }

    /** The folders that item can go into: the root and every folder outside it. */
    private suspend fun folderChoices(item: BookmarkItem): List<BookmarkFolder> {
        val all = repository.load(null, rootFolder)
        val inside = HashSet<Long>()
        inside.add(item.id)
        for (each in all) if (BookmarkStore.parentIdOf(each) in inside && each.isFolder) inside.add(each.id)
        val root = BookmarkItem().also { it.id = rootFolder; it.url = null; it.title = rootTitle() }
        return (listOf(root) + all.filter { it.isFolder && it.id !in inside }).mapIndexed { i, folder -> BookmarkFolder(folder, i) }
    }

    /** Shows the folders that row can move into. */
    fun moveToFolder(row: BookmarkFolder) = show(null, 0) {
        moving = row
        MenuGroup(context.getString(StringResources.move_to_folder), row.item.title, folderChoices(row.item))
    }

    /** The editor's folder button: shows the folders that the edited item can go into. */
    fun pickFolder() {
        val item = editing ?: return
        show(null, 0) {
            picking = true
            PlainListState(context.getString(StringResources.move_to_folder), folderChoices(item))
        }
    }

    /** The panel is the client that shows the moved row. */
    fun remoteClient(): BookmarksPanelView? = if (panel.isOpen()) panel else null

    fun sendUpdate(client: BookmarksPanelView, key: String, position: Int) {
        client.focusKey = key
        reload(position)
    }

    /** The menu: a new folder, an import of each bookmarks file in the device's Downloads folder (BrowserTask kind 2), an export. */
    fun showMenu() {
        scope.launch {
            @Suppress("UNCHECKED_CAST")
            val found = withContext(Dispatchers.IO, BrowserTask(files, null, 2) as suspend CoroutineScope.() -> Any?) as List<kotlin.Pair<String, Uri>>
            panel.showMainMenu(found)
        }
    }

    fun importFile(uri: Uri) {
        scope.launch {
            val text = withContext(Dispatchers.IO) { context.contentResolver.openInputStream(uri)!!.use { it.readBytes().decodeToString() } }
            val sync = BookmarksFile.import(repository, text)
            notifier.show(DrawableIds.ic_favorites, context.getString(StringResources.bookmarks_imported, sync.index, sync.skipped))
            reload(0)
        }
    }

    /** Saves the bookmarks file in the device's Downloads folder. */
    fun exportFile() {
        scope.launch {
            val bytes = BookmarksFile.export(repository, rootTitle()).toByteArray()
            val name = withContext(Dispatchers.IO) { saveDeviceBookmarkFile(bytes, context.getString(StringResources.bookmarks_file_name), files) }
            notifier.show(DrawableIds.ic_favorites, if (name == null) context.getString(StringResources.bookmarks_not_exported)
                else context.getString(StringResources.bookmarks_exported, name))
        }
    }

    /** Forgets the editor, the picker and the search once the panel hides. */
    fun close() {
        listing?.cancel()
        editing = null
        moving = null
        picking = false
        query = null
    }

    /** Back leaves the folder picker, the editor or the search, then the open folder, then the panel. */
    fun goBack() {
        when {
            picking -> {
                picking = false
                showEditor("folder")
            }
            editing != null -> {
                editing = null
                reload(0)
            }
            moving != null -> {
                moving = null
                reload(0)
            }
            query != null -> {
                query = null
                panel.focusKey = "searchButton"
                load(0, currentFolder())
            }
            path.size > 1 -> {
                path.removeAt(path.size - 1)
                reload(0)
            }
            else -> ui.hide()
        }
    }
}
