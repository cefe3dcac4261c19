/*
 * Holds an item id together with the id of its parent folder.
 */
package unnamed;

public final class IdPair {
    public final ItemId id;
    public final FolderId parentFolderId;

    public IdPair(ItemId id, FolderId parentFolderId) {
        this.id = id;
        this.parentFolderId = parentFolderId;
    }
}
