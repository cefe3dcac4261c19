package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The kids profile's allowed sites, kept in the settings one host a line.
 */
public final class SiteEntry {
    public final SharedPreferences prefs;

    public SiteEntry(Context context) {
        this.prefs = AppSettings.Companion.get(context).prefs;
    }

    /** The host of what was typed, an address or a bare host, in lower case; null if it names none. */
    public final String normalizeHost(String input) {
        String text = input.trim().toLowerCase(Locale.ROOT);
        String host = Uri.parse(text.contains("://") ? text : "http://" + text).getHost();
        return host != null && host.matches("[a-z0-9-]+(\\.[a-z0-9-]+)+") ? host : null;
    }

    public final List<String> loadSites() {
        String sites = this.prefs.getString(SettingKey.KIDS_ALLOWED_SITE.name(), "");
        return sites.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(sites.split("\n")));
    }

    /** Adds host at the end of the list, unless it is there already. */
    public final void addSite(String host) {
        List<String> sites = loadSites();
        if (!sites.contains(host)) {
            sites.add(host);
            this.prefs.edit().putString(SettingKey.KIDS_ALLOWED_SITE.name(), String.join("\n", sites)).apply();
        }
    }
}
