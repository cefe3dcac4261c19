package unnamed;

import android.media.AudioManager;

/** The application's state that its parts read without a context. */
public final class AppState {
    /** The application's settings, from its start on. */
    public static AppSettings settings;
    /** The audio service, set before the start tasks run. */
    public static AudioManager audioManager;

    private AppState() {
    }
}
