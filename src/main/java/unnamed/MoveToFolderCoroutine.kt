/*
 * Moves a bookmark into a folder, shows a notice when the move succeeds, and pushes the item's
 * position to a connected remote client.
 */
package unnamed

class MoveToFolderCoroutine(
    val screen: BookmarksNavigator,
    val bookmarkItem: BookmarkFolder,
    val folderId: Long,
    val folderName: String,
) {

    suspend fun invoke(): Unit {
        val bookmark = bookmarkItem.item
        val notifier = screen.notifier
        // An item already in that folder is not moved again and shows no notice.
        if (BookmarkStore.parentIdOf(bookmark) != folderId) {
            if (screen.repository.moveToFolder(bookmark, folderId)) {
                notifier.hide()
                notifier.show(
                    DrawableIds.ic_move_to_folder,
                    screen.context.getString(
                        StringResources.moved_to_folder,
                        folderName,
                    ),
                )
            }
        }
        // The remote update is sent whether or not a move took place.
        val remoteClient = screen.remoteClient()
        if (remoteClient != null) {
            // Folders and bookmarks are keyed with different prefixes
            val code = if (bookmark.isFolder)
                "f" + bookmark.id
            else
                "b" + bookmark.id
            screen.sendUpdate(remoteClient, code, bookmarkItem.position)
        }
    }
}
