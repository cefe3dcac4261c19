package unnamed;

/** Where a download's file lives: a plain file path, a MediaStore item or a document in a chosen tree. */
public enum StorageKind {
    FILE,
    MEDIA_STORE,
    DOCUMENT
}
