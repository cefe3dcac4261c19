package unnamed;

/** The application's state that its parts read without a context. */
public final class AppState {
    /** The application's settings, from its start on. */
    public static AppSettings settings;

    private AppState() {
    }
}
