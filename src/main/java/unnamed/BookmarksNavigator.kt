package unnamed

import android.content.Context
import android.os.Environment
import com.sylador.tvwebbrowser.activity.main.view.BookmarksPanelView
import com.sylador.tvwebbrowser.widgets.NotificationView
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The TV bookmarks panel's state: the folder path from the root, the listing, search, the folder
 * picker of a move and the editor; it adds, edits, deletes, moves, imports and exports.
 */
class BookmarksNavigator(@JvmField val panel: BookmarksPanelView, @JvmField val controller: ScreenController) {
    @JvmField
    val context: Context = panel.context

    @JvmField
    val repository = BookmarkStore(context)

    @JvmField
    val notifier: NotificationView = panel.views.statusText

    /** The open folders, the root first. */
    @JvmField
    val path = ArrayList<FolderEntry>()

    @JvmField
    val rootFolder = 0L

    /** The row being moved while the folder picker shows. */
    @JvmField
    var moving: BookmarkFolder? = null

    /** The bookmark or folder in the editor; a new one has id 0. */
    @JvmField
    var editing: BookmarkItem? = null

    @JvmField
    var query: String? = null

    private val scope = MainScope()

    /** The listing or search under way; a newer one replaces it. */
    private var listing: Job? = null

    fun rootTitle(): String = context.getString(StringResources.bookmarks)

    fun currentFolder(): Long = path.lastOrNull()?.id ?: rootFolder

    /** Lists the folder, focusing the row at position. */
    fun load(position: Int, folderId: Long) {
        listing?.cancel()
        listing = scope.launch {
            val rows = repository.childrenOf(folderId).mapIndexed { i, item -> BookmarkFolder(item, i) }
            val title = path.lastOrNull()?.title ?: rootTitle()
            panel.show(MenuGroup(title, if (rows.isEmpty()) context.getString(StringResources.no_bookmarks_yet) else null, rows), position)
        }
    }

    /** Shows the open folder again, or the search while one is made. */
    fun reload(position: Int) {
        val q = query
        if (q == null) load(position, currentFolder()) else search(q)
    }

    /** A folder opens, a bookmark opens in the current tab; in the folder picker the move is made. */
    fun open(row: BookmarkFolder) {
        val moved = moving
        if (moved != null) {
            moving = null
            scope.launch {
                MoveToFolderCoroutine(this@BookmarksNavigator, moved, row.item.id, row.item.title ?: "").invoke()
            }
            return
        }
        val url = row.item.url
        if (url == null) {
            path.add(FolderEntry(row.item.title ?: "", row.item.id))
            load(0, row.item.id)
        } else {
            panel.hide()
            controller.openUrl(url)
        }
    }

    /** Bookmarks the current tab's page in the open folder. */
    fun addCurrentPage() {
        val tab = controller.shownTab() ?: return
        val item = BookmarkItem()
        item.title = tab.title
        item.url = tab.url
        scope.launch {
            repository.insert(item, currentFolder(), false)
            notifier.show(DrawableIds.ic_favorites, context.getString(StringResources.bookmark_added))
            reload(Int.MAX_VALUE)
        }
    }

    fun search(text: String) {
        query = text.trim().ifEmpty { null }
        val q = query ?: return reload(0)
        listing?.cancel()
        listing = scope.launch {
            val found = repository.all().filter {
                it.url != null && ((it.title ?: "").contains(q, true) || it.url.contains(q, true))
            }
            val rows = found.mapIndexed { i, item -> BookmarkFolder(item, i) }
            panel.show(NamedItemGroup(rootTitle(), q, if (rows.isEmpty()) context.getString(StringResources.no_bookmarks_found) else null, rows), 0)
        }
    }

    fun edit(item: BookmarkItem) {
        editing = item
        panel.showEditor(item)
    }

    fun newFolder() = edit(BookmarkItem().also { it.url = null; it.title = "" })

    /**
     * Saves the editor's name and address: a blank name is refused, and so is a blank address of a
     * bookmark; the refused field is returned, or null once saved.
     */
    fun resolveState(name: String, url: String): BookmarkField? {
        val item = editing ?: return null
        BookmarkField.apply(item, name, url)?.let { return it }
        editing = null
        scope.launch {
            if (item.id == 0L) repository.insert(item, currentFolder(), false) else repository.update(item, BookmarkStore.parentIdOf(item))
            reload(0)
        }
        return null
    }

    fun delete(item: BookmarkItem) {
        scope.launch {
            repository.delete(item)
            repository.sync(currentFolder(), 0L)
            reload(0)
        }
    }

    /** Shows the folders that row can move into. */
    fun moveToFolder(row: BookmarkFolder) {
        listing?.cancel()
        listing = scope.launch {
            val all = repository.load(null, rootFolder)
            val inside = HashSet<Long>()
            inside.add(row.item.id)
            for (item in all) if (BookmarkStore.parentIdOf(item) in inside && item.isFolder) inside.add(item.id)
            val root = BookmarkItem().also { it.id = rootFolder; it.title = rootTitle() }
            val folders = listOf(root) + all.filter { it.isFolder && it.id !in inside }
            moving = row
            panel.show(MenuGroup(context.getString(StringResources.move_to_folder), row.item.title, folders.mapIndexed { i, item -> BookmarkFolder(item, i) }), 0)
        }
    }

    /** The panel is the client that shows the moved row. */
    fun remoteClient(): BookmarksPanelView? = if (panel.isOpen()) panel else null

    fun sendUpdate(client: BookmarksPanelView, key: String, position: Int) {
        client.focusKey = key
        reload(position)
    }

    /** The folder where bookmarks files are written and looked for. */
    fun filesFolder(): File = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!

    fun importFile(file: File) {
        scope.launch {
            val sync = BookmarksFile.import(repository, file)
            notifier.show(DrawableIds.ic_favorites, context.getString(StringResources.bookmarks_imported, sync.index, sync.skipped))
            reload(0)
        }
    }

    fun exportFile() {
        val file = File(filesFolder(), context.getString(StringResources.bookmarks_file_name))
        scope.launch {
            BookmarksFile.export(repository, file, rootTitle())
            notifier.show(DrawableIds.ic_favorites, context.getString(StringResources.bookmarks_exported, file.name))
        }
    }

    /** Back closes the editor, the folder picker or the search, then the open folder, then the panel. */
    fun goBack() {
        when {
            editing != null -> {
                editing = null
                reload(0)
            }
            moving != null -> {
                moving = null
                reload(0)
            }
            query != null -> panel.views.searchInput.setText("")
            path.size > 1 -> {
                path.removeAt(path.size - 1)
                reload(0)
            }
            else -> panel.hide()
        }
    }
}
