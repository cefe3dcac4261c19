package unnamed;

/** Posted when the screen's height changes while its view h shows; kind 2 lays the screen out again. */
public final class ScreenUpdateTask implements Runnable {
    public final ScreenController controller;
    public final byte kind;

    public ScreenUpdateTask(ScreenController controller, byte kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.controller.holder.rootLayout.requestLayout();
    }
}
