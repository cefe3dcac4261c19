package unnamed;

/** The application's state that its parts read without a context. */
public final class AppState {
    /** The application's settings, from its start on. */
    public static AppSettings settings;
    /** True while the kids profile is on screen. */
    public static boolean kidsMode;

    private AppState() {
    }
}
