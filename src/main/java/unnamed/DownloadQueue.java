package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/** Downloads waiting for a permission answer; callback hears the answer and runs them. */
public final class DownloadQueue {
    public final Function1<Boolean, ?> callback;
    public final ArrayList<DownloadStartCallback> waiting = new ArrayList<>();

    public DownloadQueue(Function1<Boolean, ?> callback) {
        this.callback = callback;
    }

    public final void runAll() {
        ArrayList<DownloadStartCallback> starts = new ArrayList<>(this.waiting);
        this.waiting.clear();
        for (DownloadStartCallback start : starts) {
            start.start();
        }
    }
}
