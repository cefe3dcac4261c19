/*
 * Holds the views of the phone site settings sheet in final fields set once by the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.sylador.tvwebbrowser.activity.main.view.PhoneSiteSheet;
import com.sylador.tvwebbrowser.activity.main.view.SiteSettingsView;

/**
 * The views of the phone site settings sheet.
 */
public final class SiteSheetViews {
    public final PhoneSiteSheet root;
    public final LinearLayout sheet;
    /**
     * A click on the scrim can hide the sheet through SheetClickListener's default kind.
     */
    public final View scrim;
    public final SiteSettingsView siteSettings;

    public SiteSheetViews(PhoneSiteSheet root, LinearLayout sheet, View scrim, SiteSettingsView siteSettings) {
        this.root = root;
        this.sheet = sheet;
        this.scrim = scrim;
        this.siteSettings = siteSettings;
    }
}
