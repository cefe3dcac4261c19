package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The user's settings, kept in SharedPreferences under the names of their SettingKey.
 */
public final class AppSettings {
    public static final AppSettingsCompanion Companion = new AppSettingsCompanion();
    public static final String DEFAULT_HOME_PAGE_URL = "https://browser.example/appcontent/home/";
    /** Search and suggestion addresses put the words where {query} stands. */
    public static final String DEFAULT_SEARCH_URL = "https://browser.example/search?q={query}";
    public static final String DEFAULT_SEARCH_SUGGEST_URL = "https://browser.example/suggest?q={query}";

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

    /** Whether downloads are allowed in the restricted (kids) profile; off until turned on. */
    public final boolean isDownloadEnabled() {
        return this.prefs.getBoolean(SettingKey.KIDS_DOWNLOADS.name(), false);
    }

    /** The name of the default filter list in use (DefaultLists), empty for none. */
    public final String getFilterList() {
        return this.prefs.getString(SettingKey.FILTER_LIST.name(), "easylist");
    }

    /** The address of a filter list of the user's own, used beside the default ones; empty for none. */
    public final String getCustomListUrl() {
        return this.prefs.getString(SettingKey.CUSTOM_LIST.name(), "");
    }

    public final String searchUrl(String query) {
        return withQuery(this.prefs.getString(SettingKey.SEARCH_URL.name(), DEFAULT_SEARCH_URL), query);
    }

    /** Null while search suggestions are off. */
    public final String suggestUrl(String query) {
        if (!this.prefs.getBoolean(SettingKey.SEARCH_SUGGESTIONS.name(), true)) {
            return null;
        }
        return withQuery(this.prefs.getString(SettingKey.SEARCH_SUGGEST_URL.name(), DEFAULT_SEARCH_SUGGEST_URL), query);
    }

    private static String withQuery(String template, String query) {
        return template.replace("{query}", URLEncoder.encode(query, StandardCharsets.UTF_8));
    }
}
