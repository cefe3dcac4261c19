package unnamed;

/**
 * Work on a SurfaceTextureHelper's thread, chosen by kind: 1 quits it and releases its texture.
 */
public final class HelperTask implements Runnable {
    public final SurfaceTextureHelper helper;
    public final byte kind;

    public HelperTask(SurfaceTextureHelper helper, byte kind) {
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                this.helper.isQuitting = true;
                this.helper.surfaceTexture.release();
                return;
            default:
        }
    }
}
