package unnamed;

/**
 * The id of a bookmarks folder; 0 is the root.
 */
public final class FolderId {
    public final long value;

    public FolderId(long value) {
        this.value = value;
    }
}
