package unnamed;

/** The screen that a download controller tells about what it can't do. */
public interface BackCallbackOwner {
    /** The chosen download folder can no longer be written: downloads go to the default one. */
    void notifyStorageLost();
}
