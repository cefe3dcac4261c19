package unnamed;

import kotlinx.coroutines.Job;

/** A view's pending job, which cancel stops. */
public final class ImageLoadingState {
    public final Job job;

    public ImageLoadingState(Job job) {
        this.job = job;
    }

    public final void cancel() {
        this.job.cancel(null);
    }
}
