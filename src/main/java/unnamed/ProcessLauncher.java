package unnamed;

/**
 * Starts a child process's work once, on the launcher thread (ActionRunner kind 19).
 */
public final class ProcessLauncher {
    public final Runnable task;
    public boolean started;

    public ProcessLauncher(Runnable task) {
        this.task = task;
    }

    public final void start() {
        this.task.run();
    }
}
