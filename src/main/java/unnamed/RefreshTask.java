package unnamed;

/**
 * Something shown that a refresh (ActionRunner kind 26) reads again.
 */
public final class RefreshTask {
    public final Runnable reload;

    public RefreshTask(Runnable reload) {
        this.reload = reload;
    }

    public final void refresh() {
        this.reload.run();
    }
}
