package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A permission answer for a download: the download waits in the controller's queue, which the answer runs. */
public final class PermissionCallback implements Function1<Boolean, Unit> {
    public final DownloadStartCallback start;
    public final boolean resetTree;
    public final DownloadController controller;

    public PermissionCallback(DownloadStartCallback start, boolean resetTree, DownloadController controller) {
        this.start = start;
        this.resetTree = resetTree;
        this.controller = controller;
    }

    @Override
    public final Unit invoke(Boolean granted) {
        DownloadQueue queue = this.controller.getDownloadQueue();
        queue.waiting.add(this.start);
        queue.callback.invoke(granted);
        return Unit.INSTANCE;
    }
}
