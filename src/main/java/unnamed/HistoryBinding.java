/*
 * Groups the phone history panel's root view with the toolbar buttons, search row, list and text
 * views inside it, so code that works the panel reads them as fields; the constructor only stores
 * each one.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of the phone history panel.
 */
public final class HistoryBinding {
    public final View root;
    /**
     * The search button focuses this field and shows the keyboard, the clear button empties it,
     * and voice search fills it with the words heard.
     */
    public final EditText searchField;
    public final ImageButton backButton;
    public final ImageButton clearSearchButton;
    public final ImageButton deleteButton;
    public final ImageButton menuButton;
    public final ImageButton searchButton;
    public final ImageButton selectAllButton;
    public final ImageButton voiceButton;
    public final LinearLayout searchLayout;
    public final RecyclerView listView;
    public final TextView emptyView;
    public final TextView titleView;

    /**
     * Takes the views in the same order as the fields are declared.
     */
    public HistoryBinding(View root, EditText searchField, ImageButton backButton, ImageButton clearSearchButton,
            ImageButton deleteButton, ImageButton menuButton, ImageButton searchButton, ImageButton selectAllButton,
            ImageButton voiceButton, LinearLayout searchLayout, RecyclerView listView, TextView emptyView, TextView titleView) {
        this.root = root;
        this.searchField = searchField;
        this.backButton = backButton;
        this.clearSearchButton = clearSearchButton;
        this.deleteButton = deleteButton;
        this.menuButton = menuButton;
        this.searchButton = searchButton;
        this.selectAllButton = selectAllButton;
        this.voiceButton = voiceButton;
        this.searchLayout = searchLayout;
        this.listView = listView;
        this.emptyView = emptyView;
        this.titleView = titleView;
    }
}
