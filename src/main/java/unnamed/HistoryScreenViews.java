/*
 * Bundles the TV history screen's root view and its widgets into public final fields that the
 * constructor sets once. Code working on the screen then reaches each widget through these fields.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylador.tvwebbrowser.widgets.NearestFocusRecyclerView;

/**
 * The views of the TV history screen.
 */
public final class HistoryScreenViews {
    public final View root;
    public final EditText etSearch;
    public final ImageButton ibBack;
    public final ImageButton ibClearSearch;
    public final ImageButton ibVoice;
    public final LinearLayout llClearAll;
    public final LinearLayout llDelete;
    public final LinearLayout llHeader;
    public final LinearLayout llSearch;
    public final LinearLayout llSelectAll;
    public final NearestFocusRecyclerView rvItems;
    public final TextView tvEmpty;
    public final TextView tvFound;
    public final TextView tvTitle;

    /**
     * Stores each argument as given, with no checks. Several arguments share a type (three
     * ImageButtons, five LinearLayouts, three TextViews), so the compiler cannot catch two of them
     * swapped; keep the call's order in step with this list.
     */
    public HistoryScreenViews(View root, EditText etSearch, ImageButton ibBack, ImageButton ibClearSearch, ImageButton ibVoice, LinearLayout llClearAll, LinearLayout llDelete, LinearLayout llHeader, LinearLayout llSearch, LinearLayout llSelectAll, NearestFocusRecyclerView rvItems, TextView tvEmpty, TextView tvFound, TextView tvTitle) {
        this.root = root;
        this.etSearch = etSearch;
        this.ibBack = ibBack;
        this.ibClearSearch = ibClearSearch;
        this.ibVoice = ibVoice;
        this.llClearAll = llClearAll;
        this.llDelete = llDelete;
        this.llHeader = llHeader;
        this.llSearch = llSearch;
        this.llSelectAll = llSelectAll;
        this.rvItems = rvItems;
        this.tvEmpty = tvEmpty;
        this.tvFound = tvFound;
        this.tvTitle = tvTitle;
    }
}
