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

    /** Whether ads are blocked; on until turned off. */
    public final boolean isAdBlockEnabled() {
        return this.prefs.getBoolean(SettingKey.AD_BLOCK.name(), true);
    }

    /** The name of the default filter list in use (DefaultLists), empty for none. */
    public final String getFilterList() {
        return this.prefs.getString(SettingKey.FILTER_LIST.name(), "easylist");
    }

    /** The address of a filter list of the user's own, used beside the default ones; empty for none. */
    public final String getCustomListUrl() {
        return this.prefs.getString(SettingKey.CUSTOM_LIST.name(), "");
    }
}
