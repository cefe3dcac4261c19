package unnamed;

/**
 * Records which file of the icon directory holds each site's icon.
 */
public interface DiskStore {
    /** The file name of key's icon, or null when none is stored. */
    String getFileName(String key);

    void setFileName(String key, String fileName);
}
