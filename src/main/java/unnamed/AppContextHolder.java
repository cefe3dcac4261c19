package unnamed;

import com.sylador.tvwebbrowser.TVBro;

/**
 * Static holders of the application, set once when it starts.
 */
public final class AppContextHolder {
    public static TVBro appContext;
    /** False until the application has started. */
    public static boolean initialized;
    /** True while the restricted (kids) profile is on. */
    public static boolean restrictedMode;

    private AppContextHolder() {
    }
}
