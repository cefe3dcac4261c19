package unnamed;

/** Work that starts once the app's shared services are set. */
public interface StartupTask {
    void start();
}
