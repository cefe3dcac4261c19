/*
 * Bundles the downloads panel's views from view_phone_downloads into one object whose fields are
 * set once and never change. The panel then needs a single reference to reach its buttons, filter
 * row, item list and text view.
 */
package unnamed;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The views of the phone downloads panel (view_phone_downloads). */
public final class PhoneDownloadsViews {
    public final View root;
    public final ImageButton backButton;
    public final ImageButton folderButton;
    public final ImageButton menuButton;
    public final LinearLayout filtersLayout;
    public final RecyclerView itemsView;
    public final HorizontalScrollView filtersScroll;
    public final TextView emptyView;

    /**
     * Arguments follow the field order and are stored as given, without null checks.
     */
    public PhoneDownloadsViews(View root, ImageButton backButton, ImageButton folderButton, ImageButton menuButton,
            LinearLayout filtersLayout, RecyclerView itemsView, HorizontalScrollView filtersScroll, TextView emptyView) {
        this.root = root;
        this.backButton = backButton;
        this.folderButton = folderButton;
        this.menuButton = menuButton;
        this.filtersLayout = filtersLayout;
        this.itemsView = itemsView;
        this.filtersScroll = filtersScroll;
        this.emptyView = emptyView;
    }
}
