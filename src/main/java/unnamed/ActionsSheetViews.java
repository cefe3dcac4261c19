/*
 * Bundles the views of the phone actions sheet as fields: the sheet root, three linear layouts for
 * the header, the items and the sheet, the title and caption texts, the header separator and the
 * scrim.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylador.tvwebbrowser.activity.main.view.PhoneActionsSheet;

/**
 * The views of the phone actions sheet.
 */
public final class ActionsSheetViews {
    public final PhoneActionsSheet root;
    public final LinearLayout llHeader;
    public final LinearLayout llItems;
    public final LinearLayout llSheet;
    public final TextView tvCaption;
    public final TextView tvTitle;
    public final View vHeaderSeparator;
    public final View vScrim;

    /**
     * Stores each view as given; no argument is checked for null.
     */
    public ActionsSheetViews(PhoneActionsSheet root, LinearLayout llHeader, LinearLayout llItems, LinearLayout llSheet,
            TextView tvCaption, TextView tvTitle, View vHeaderSeparator, View vScrim) {
        this.root = root;
        this.llHeader = llHeader;
        this.llItems = llItems;
        this.llSheet = llSheet;
        this.tvCaption = tvCaption;
        this.tvTitle = tvTitle;
        this.vHeaderSeparator = vHeaderSeparator;
        this.vScrim = vScrim;
    }
}
