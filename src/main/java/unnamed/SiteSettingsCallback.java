package unnamed;

import android.view.View;

import java.util.List;

/**
 * What the site settings ask of the screen: to keep a site's choice, or to offer a row's choices.
 */
public interface SiteSettingsCallback {
    void onAdBlockChanged(String host, boolean enabled);

    /** builtIn: true for the built-in player, false for the site's own, null for the default. */
    void onPlayerChanged(String host, Boolean builtIn);

    /** zoom in percent, null for the default. */
    void onZoomChanged(String host, Integer zoom);

    /** Offers items, the choices of row, under title. */
    void showChoices(View row, String title, List<PopupMenuItem> items);
}
