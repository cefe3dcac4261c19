package unnamed;

/**
 * The start of a ProcessLauncher, posted to the launcher thread.
 */
public final class LauncherStart {
    public final ProcessLauncher launcher;

    public LauncherStart(ProcessLauncher launcher) {
        this.launcher = launcher;
    }
}
