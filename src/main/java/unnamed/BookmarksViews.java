/*
 * Holds the views of the phone bookmarks panel that the caller has already found, passed through
 * one long constructor and kept in final fields. It looks nothing up itself, so every reference is
 * exactly the argument given in its slot.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of the phone bookmarks panel, under the names that the panel and BookmarksViewHelper
 * read.
 */
public final class BookmarksViews {
    public final View root;
    public final TextView saveButton;
    public final EditText nameField;
    public final EditText searchField;
    public final EditText urlField;
    public final FrameLayout currentPageCard;
    public final ImageButton backButton;
    public final ImageButton menuButton;
    public final ImageButton searchButton;
    public final ImageView currentPageIcon;
    public final LinearLayout deleteButton;
    public final LinearLayout folderButton;
    public final LinearLayout searchBar;
    public final RecyclerView itemsList;
    public final ScrollView formScroll;
    public final TextView emptyView;
    public final TextView folderText;
    public final TextView folderLabel;
    public final TextView subtitleText;
    public final TextView currentPageUrl;
    public final TextView currentPageTitle;
    public final TextView titleText;
    public final TextView urlLabel;
    public final View currentPageDivider;

    /**
     * Arguments bind by position, and many share a type, so swapping two TextView or LinearLayout
     * arguments still compiles but binds each field to the other view; callers must keep this
     * order.
     */
    public BookmarksViews(View root, TextView saveButton, EditText nameField, EditText searchField, EditText urlField,
            FrameLayout thisPageFrame, ImageButton backButton, ImageButton clearButton, ImageButton menuButton,
            ImageButton searchButton, ImageButton voiceButton, ImageView thisPageIcon, LinearLayout deleteButton,
            LinearLayout folderRow, LinearLayout searchBar, LinearLayout thisPageRow, RecyclerView itemsList,
            ScrollView formScroll, TextView emptyText, TextView folderText, TextView folderLabel, TextView statusText,
            TextView thisPageCaption, TextView thisPageTitle, TextView titleText, TextView urlLabel, View thisPageSeparator) {
        // The constructor only stores; it neither checks arguments for null nor changes any view.
        this.root = root;
        this.saveButton = saveButton;
        this.nameField = nameField;
        this.searchField = searchField;
        this.urlField = urlField;
        this.currentPageCard = thisPageFrame;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.searchButton = searchButton;
        this.currentPageIcon = thisPageIcon;
        this.deleteButton = deleteButton;
        // From here several arguments take new names: folderRow as folderButton, emptyText as
        // emptyView, statusText as subtitleText and thisPageCaption as currentPageUrl; other code
        // reads only the field names.
        this.folderButton = folderRow;
        this.searchBar = searchBar;
        this.itemsList = itemsList;
        this.formScroll = formScroll;
        this.emptyView = emptyText;
        this.folderText = folderText;
        this.folderLabel = folderLabel;
        this.subtitleText = statusText;
        this.currentPageUrl = thisPageCaption;
        this.currentPageTitle = thisPageTitle;
        this.titleText = titleText;
        this.urlLabel = urlLabel;
        // thisPageSeparator is kept as currentPageDivider; no field depends on another, so the
        // order of these assignments does not matter.
        this.currentPageDivider = thisPageSeparator;
    }
}
