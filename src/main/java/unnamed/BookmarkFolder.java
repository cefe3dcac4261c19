package unnamed;

/**
 * A row of the bookmarks list: a bookmark or folder, its key ("f" or "b" and the id) and its place.
 */
public final class BookmarkFolder {
    public final String key;
    public final BookmarkItem item;
    public final int position;

    public BookmarkFolder(BookmarkItem item, int position) {
        this.key = (item.isFolder() ? "f" : "b") + item.id;
        this.item = item;
        this.position = position;
    }
}
