package unnamed;

import com.sylador.tvwebbrowser.activity.main.MainActivity;

/** What MainActivity's screens share: the activity, its settings model and settings, and whether the screen is compact (a phone's). */
public final class ActivityServices {
    public final MainActivity activity;
    public final SettingsModel settings;
    public final AppSettings config;
    public final boolean compactMode;

    public ActivityServices(MainActivity activity, SettingsModel settings, AppSettings config, boolean compactMode) {
        this.activity = activity;
        this.settings = settings;
        this.config = config;
        this.compactMode = compactMode;
    }
}
