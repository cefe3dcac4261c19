package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The player chosen for each site: true for the built-in one, false for the site's own; a site
 * without a choice has no entry. Kept in SharedPreferences.
 */
public final class SitePlayerPrefs {
    public final SharedPreferences prefs;
    public final HashMap<String, Boolean> choices = new HashMap<>();

    public SitePlayerPrefs(Context context) {
        this.prefs = context.getSharedPreferences("site_player", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : this.prefs.getAll().entrySet()) {
            if (entry.getValue() instanceof Boolean) {
                this.choices.put(entry.getKey(), (Boolean) entry.getValue());
            }
        }
    }

    /** A null choice forgets the site's choice. */
    public final void set(String host, Boolean builtIn) {
        if (builtIn == null) {
            this.choices.remove(host);
            this.prefs.edit().remove(host).apply();
        } else {
            this.choices.put(host, builtIn);
            this.prefs.edit().putBoolean(host, builtIn).apply();
        }
    }
}
