package unnamed

/**
 * The bookmark editor's field that holds a value it refuses.
 */
enum class BookmarkField {
    NAME, URL;

    companion object {
        /**
         * Gives item the editor's name and address, trimmed: a blank name is refused, and so is a
         * blank address of a bookmark; the refused field is returned, or null once item has them.
         */
        fun apply(item: BookmarkItem, name: String, url: String): BookmarkField? {
            if (name.isBlank()) return NAME
            if (!item.isFolder && url.isBlank()) return URL
            item.title = name.trim()
            if (!item.isFolder) item.url = url.trim()
            return null
        }
    }
}
