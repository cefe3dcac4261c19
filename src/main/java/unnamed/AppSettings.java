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
    public static final String DEFAULT_UPDATE_URL = "https://updates.example/latest_version.json";
    /** The preference of the update feed's address. */
    public static final String UPDATE_URL = "update_url";
    /** The preference of the update check at start (SettingKey.AUTO_UPDATE), as UpdateChecker reads it. */
    public static final String AUTO_CHECK_UPDATES = "auto_check_updates";

    public final SharedPreferences prefs;

    public AppSettings(Context context) {
        this.prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public final String getHomePageUrl() {
        return this.prefs.getString(SettingKey.HOME_PAGE_URL.name(), DEFAULT_HOME_PAGE_URL);
    }

    /** The search engine's address, with {query} where the words go. */
    public final String getSearchEngine() {
        return this.prefs.getString(SettingKey.SEARCH_URL.name(), DEFAULT_SEARCH_URL);
    }

    /** The search engine's name; empty for the default one. */
    public final String getSearchEngineName() {
        return this.prefs.getString(SettingKey.SEARCH_ENGINE.name(), "");
    }

    public final void setSearchEngine(String name, String url) {
        this.prefs.edit().putString(SettingKey.SEARCH_ENGINE.name(), name).putString(SettingKey.SEARCH_URL.name(), url).apply();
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

    /** The update feed's channel whose versions are offered. */
    public final String getUpdateChannel() {
        return this.prefs.getString(SettingKey.UPDATE_CHANNEL.name(), "release");
    }

    /** Whether the screen stays on while the browser shows; off until turned on. */
    public final boolean isKeepScreenOn() {
        return this.prefs.getBoolean(SettingKey.KEEP_SCREEN_ON.name(), false);
    }

    /** The address of the update feed. */
    public final String getUpdateUrl() {
        return this.prefs.getString(UPDATE_URL, DEFAULT_UPDATE_URL);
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

    public final boolean isSearchSuggestionsEnabled() {
        return this.prefs.getBoolean(SettingKey.SEARCH_SUGGESTIONS.name(), true);
    }

    /** Whether pages load through the proxy; off until turned on. */
    public final boolean isProxyEnabled() {
        return this.prefs.getBoolean(SettingKey.PROXY.name(), false);
    }

    /** Whether the TV home screen's channel of tabs is left empty; it lists them until turned off. */
    public final boolean isShortcutListDisabled() {
        return !this.prefs.getBoolean(SettingKey.CHANNEL_TABS.name(), true);
    }

    /** The proxy's ProxyType name. */
    public final String getProxyType() {
        return this.prefs.getString(SettingKey.PROXY_TYPE.name(), "HTTP");
    }

    /** Empty until set. */
    public final String getProxyHost() {
        return this.prefs.getString(SettingKey.PROXY_HOST.name(), "");
    }

    /** 0 until set. */
    public final int getProxyPort() {
        return this.prefs.getInt(SettingKey.PROXY_PORT.name(), 0);
    }

    /** Keeps value, a Boolean, Integer or String, under name. */
    public final void set(String name, Object value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(name, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(name, (Integer) value);
        } else {
            editor.putString(name, (String) value);
        }
        editor.apply();
    }

    /** The TV cursor's top speed, in percent of its base speed. */
    public final int cursorSpeed() {
        return this.prefs.getInt(SettingKey.CURSOR_SPEED.name(), 100);
    }

    /** How fast the TV cursor speeds up while a direction is held, in percent. */
    public final int cursorAcceleration() {
        return this.prefs.getInt(SettingKey.CURSOR_ACCELERATION.name(), 100);
    }

    /** "touch": the centre key touches the page at the cursor; "mouse": it clicks, and a long press grabs the page. */
    public final String getCursorPointer() {
        return this.prefs.getString(SettingKey.CURSOR_POINTER.name(), "touch");
    }

    /** Whether a gamepad's stick moves the cursor; on until turned off. */
    public final boolean isJoystickEnabled() {
        return this.prefs.getBoolean(SettingKey.JOYSTICK.name(), true);
    }

    private static String withQuery(String template, String query) {
        return template.replace("{query}", URLEncoder.encode(query, StandardCharsets.UTF_8));
    }
}
