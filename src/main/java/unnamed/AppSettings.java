package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings, kept in SharedPreferences under the names of their SettingKey.
 */
public final class AppSettings {
    public static final AppSettingsCompanion Companion = new AppSettingsCompanion();
    public static final String DEFAULT_HOME_PAGE_URL = "https://browser.example/appcontent/home/";

    public final SharedPreferences prefs;

    public AppSettings(Context context) {
        this.prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public final String getHomePageUrl() {
        return this.prefs.getString(SettingKey.HOME_PAGE_URL.name(), DEFAULT_HOME_PAGE_URL);
    }
}
