package unnamed;

import android.content.Context;

/**
 * The built-in player's settings: autoPlay, whether it takes a site's videos when the site has no
 * choice of its own.
 */
public final class PlayerSettings {
    public final boolean autoPlay;

    public PlayerSettings(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** As the settings keep them: the built-in player unless turned off. */
    public static PlayerSettings get(Context context) {
        return new PlayerSettings(AppSettings.Companion.get(context).prefs.getBoolean("built_in_player_by_default", true));
    }
}
