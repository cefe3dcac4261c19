package unnamed;

/**
 * The frames a camera delivered in the current two-second window; TaskRunnable kind 3 logs them and
 * counts windows without any.
 */
public final class CameraStats {
    /** The TextureFrameHelper the camera's frames come through. */
    public final Object helper;
    public int frames;
    public int freezeCount;

    public CameraStats(Object helper) {
        this.helper = helper;
    }

    public final void addFrame() {
        this.frames++;
    }
}
