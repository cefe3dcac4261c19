package unnamed

/**
 * The bookmark editor's field that holds a value it refuses.
 */
enum class BookmarkField { NAME, URL }
