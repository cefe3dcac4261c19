package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The kids profile's site settings: whether its site filter is on, its sites, its name, and its
 * mode ("allowed": only its sites open; otherwise its sites are the ones blocked).
 */
public final class SiteFilterPrefs {
    public static final Companion provider = new Companion();
    public final SharedPreferences prefs;

    public SiteFilterPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public final boolean isEnabled() {
        return this.prefs.getBoolean(SettingKey.KIDS_ENABLE.name(), false);
    }

    /** The sites as SiteEntry keeps them, one host a line. */
    public final Set getAllowed() {
        String sites = this.prefs.getString(SettingKey.KIDS_ALLOWED_SITE.name(), "");
        return sites.isEmpty() ? Collections.emptySet() : new HashSet<>(Arrays.asList(sites.split("\n")));
    }

    public final String getLabel() {
        return this.prefs.getString(SettingKey.KIDS_NAME.name(), "");
    }

    public final boolean isBlocking() {
        return "allowed".equals(this.prefs.getString(SettingKey.KIDS_SITES_MODE.name(), "allowed"));
    }

    /** Gives the site settings of the application's settings. */
    public static final class Companion {
        public final SiteFilterPrefs get(Context context) {
            return new SiteFilterPrefs(AppSettings.Companion.get(context).prefs);
        }
    }
}
