package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylador.tvwebbrowser.activity.main.view.PhoneMenuSheet;
import com.sylador.tvwebbrowser.activity.main.view.SiteSettingsView;

/**
 * The views of the phone main menu sheet.
 */
public final class MenuSheetViews {
    public final PhoneMenuSheet root;
    public final ImageView ivBookmark;
    public final LinearLayout bookmarkRow;
    public final LinearLayout bookmarksRow;
    public final LinearLayout downloadsRow;
    public final LinearLayout findRow;
    public final LinearLayout forwardRow;
    public final LinearLayout historyRow;
    public final LinearLayout incognitoRow;
    public final LinearLayout newTabRow;
    public final LinearLayout settingsRow;
    public final LinearLayout sheetLayout;
    public final ScrollView scrollView;
    public final TextView tvBookmark;
    public final View scrim;
    public final SiteSettingsView siteSettings;

    public MenuSheetViews(PhoneMenuSheet root, ImageView ivBookmark, LinearLayout bookmarkRow, LinearLayout bookmarksRow,
            LinearLayout downloadsRow, LinearLayout findRow, LinearLayout forwardRow, LinearLayout historyRow,
            LinearLayout incognitoRow, LinearLayout newTabRow, LinearLayout settingsRow, LinearLayout sheetLayout,
            ScrollView scrollView, TextView tvBookmark, View scrim, SiteSettingsView siteSettings) {
        this.root = root;
        this.ivBookmark = ivBookmark;
        this.bookmarkRow = bookmarkRow;
        this.bookmarksRow = bookmarksRow;
        this.downloadsRow = downloadsRow;
        this.findRow = findRow;
        this.forwardRow = forwardRow;
        this.historyRow = historyRow;
        this.incognitoRow = incognitoRow;
        this.newTabRow = newTabRow;
        this.settingsRow = settingsRow;
        this.sheetLayout = sheetLayout;
        this.scrollView = scrollView;
        this.tvBookmark = tvBookmark;
        this.scrim = scrim;
        this.siteSettings = siteSettings;
    }
}
