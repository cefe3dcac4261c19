package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The settings kept for each site, by host, in SharedPreferences: page zoom, the player for its
 * videos, its icon's address and a kids profile allowance. Ad blocking for a site is
 * ContentBlocker's. A host without a setting takes the default.
 */
public final class HostSettings {
    /** Page zoom in percent by host. */
    public final HashMap<String, Integer> zoomByHost = new HashMap<>();
    /** The player by host: true the built-in one, false the site's own. */
    public final HashMap<String, Boolean> playerByHost = new HashMap<>();
    public final SharedPreferences prefs;
    public final AppComponents components;

    public HostSettings(Context context, AppComponents components) {
        this.prefs = context.getSharedPreferences("host_settings", Context.MODE_PRIVATE);
        this.components = components;
        for (Map.Entry<String, ?> entry : this.prefs.getAll().entrySet()) {
            String key = entry.getKey();
            if (key.startsWith("zoom:")) {
                this.zoomByHost.put(key.substring(5), (Integer) entry.getValue());
            } else if (key.startsWith("player:")) {
                this.playerByHost.put(key.substring(7), (Boolean) entry.getValue());
            }
        }
    }

    /** The host's zoom in percent, null for the default. */
    public final Integer getPageZoom(String host) {
        return this.zoomByHost.get(host);
    }

    /** True for the built-in player, false for the site's own, null for the default. */
    public final Boolean getBuiltInPlayer(String host) {
        return this.playerByHost.get(host);
    }

    public final boolean isAdBlockEnabled(String host) {
        return this.components.contentBlocker.isSiteEnabled(host);
    }

    /** A null zoom forgets the host's zoom. */
    public final void setPageZoom(String host, Integer zoom) {
        if (zoom == null) {
            this.zoomByHost.remove(host);
            this.prefs.edit().remove("zoom:" + host).apply();
        } else {
            this.zoomByHost.put(host, zoom);
            this.prefs.edit().putInt("zoom:" + host, zoom).apply();
        }
    }

    /** A null choice forgets the host's player. */
    public final void setBuiltInPlayer(String host, Boolean builtInPlayer) {
        if (builtInPlayer == null) {
            this.playerByHost.remove(host);
            this.prefs.edit().remove("player:" + host).apply();
        } else {
            this.playerByHost.put(host, builtInPlayer);
            this.prefs.edit().putBoolean("player:" + host, builtInPlayer).apply();
        }
    }

    /** The address of the host's icon that a page load found, or null. */
    public final String getFavicon(String host) {
        return this.prefs.getString("favicon:" + host, null);
    }

    /** Keeps the address of the icon of pageUrl's site; null forgets it. */
    public final void setFavicon(String pageUrl, String iconUrl) {
        String key = "favicon:" + Uri.parse(pageUrl).getHost();
        if (iconUrl == null) {
            this.prefs.edit().remove(key).apply();
        } else {
            this.prefs.edit().putString(key, iconUrl).apply();
        }
    }

    /** Keeps when the kids profile was allowed the host and until when (ms); null forgets either. */
    public final void setAllowed(String host, Long allowedAt, Long allowedUntil) {
        SharedPreferences.Editor editor = this.prefs.edit();
        if (allowedAt == null) {
            editor.remove("allowed_at:" + host);
        } else {
            editor.putLong("allowed_at:" + host, allowedAt);
        }
        if (allowedUntil == null) {
            editor.remove("allowed_until:" + host);
        } else {
            editor.putLong("allowed_until:" + host, allowedUntil);
        }
        editor.apply();
    }

    /**
     * Turns ad blocking for the host on (enabled true or null) or off, as a suspending call that
     * ends at once.
     */
    public static Object setAdBlock$suspendImpl(HostSettings owner, String url, Boolean enabled, Continuation<? super Unit> completion) {
        owner.components.contentBlocker.setSiteEnabled(url, enabled == null || enabled);
        return Unit.INSTANCE;
    }
}
