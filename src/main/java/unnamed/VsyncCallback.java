package unnamed;

import android.view.Choreographer;

/**
 * Runs its action at each vsync it is posted for; ActionRunner kind 25 posts it for the next one.
 */
public final class VsyncCallback implements Choreographer.VsyncCallback {
    public final Choreographer choreographer;
    public final Runnable action;

    public VsyncCallback(Choreographer choreographer, Runnable action) {
        this.choreographer = choreographer;
        this.action = action;
    }

    @Override
    public final void onVsync(Choreographer.FrameData data) {
        this.action.run();
    }
}
