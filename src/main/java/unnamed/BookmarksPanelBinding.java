/*
 * Looks up each view of the TV bookmarks panel once, by id, from the given root and keeps the
 * references in final fields, so callers reach views without searching the tree again. The binding
 * holds no other state and does not show, hide or fill any view.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylador.tvwebbrowser.widgets.NotificationView;

/**
 * The views of the TV bookmarks panel.
 */
public final class BookmarksPanelBinding {
    public final View root;
    public final ImageButton backButton;
    public final TextView titleText;
    public final ImageButton menuButton;
    public final EditText searchInput;
    public final TextView subtitleText;
    public final LinearLayout currentPageRow;
    public final TextView currentPageTitle;
    /**
     * The one custom view class here; its id must name a NotificationView.
     */
    public final NotificationView statusText;
    public final RecyclerView itemsList;
    public final LinearLayout editor;
    public final EditText nameInput;
    public final TextView urlLabel;
    public final EditText urlInput;
    public final Button saveButton;
    /** The search, the empty text, the editor's folder and delete rows and the current page's address and icon, as BookmarksViewHelper's TV kind shows them. */
    public final View searchButton;
    public final View searchBar;
    public final View emptyView;
    public final View folderButton;
    public final View deleteButton;
    public final TextView folderLabel;
    public final TextView folderText;
    public final TextView currentPageUrl;
    public final ImageView currentPageIcon;

    /**
     * Each findViewById searches only root and its descendants and gives null for an id it does
     * not find; assigning to a field's type casts the result, so a view of another class throws
     * ClassCastException here.
     */
    public BookmarksPanelBinding(View root) {
        this.root = root;
        this.backButton = root.findViewById(ViewIds.ibBack);
        this.titleText = root.findViewById(ViewIds.tvTitle);
        this.menuButton = root.findViewById(ViewIds.ibMenu);
        this.searchInput = root.findViewById(ViewIds.etSearch);
        this.subtitleText = root.findViewById(ViewIds.tvSubtitle);
        this.currentPageRow = root.findViewById(ViewIds.llThisPage);
        this.currentPageTitle = root.findViewById(ViewIds.tvThisPageTitle);
        this.statusText = root.findViewById(ViewIds.tvStatus);
        this.itemsList = root.findViewById(ViewIds.rvItems);
        this.editor = root.findViewById(ViewIds.llEditor);
        this.nameInput = root.findViewById(ViewIds.etName);
        this.urlLabel = root.findViewById(ViewIds.tvUrlLabel);
        this.urlInput = root.findViewById(ViewIds.etUrl);
        this.saveButton = root.findViewById(ViewIds.btnSave);
        this.searchButton = root.findViewById(ViewIds.ibSearch);
        // searchBar, folderButton and deleteButton are typed as plain View, so any view class with
        // these ids binds without a cast failure.
        this.searchBar = root.findViewById(ViewIds.llSearch);
        this.emptyView = root.findViewById(ViewIds.tvEmpty);
        this.folderButton = root.findViewById(ViewIds.llFolder);
        this.deleteButton = root.findViewById(ViewIds.llDelete);
        this.folderLabel = root.findViewById(ViewIds.tvFolderLabel);
        this.folderText = root.findViewById(ViewIds.tvFolder);
        // Ids and field names differ here (tvThisPageCaption as currentPageUrl); other code reads
        // the field name.
        this.currentPageUrl = root.findViewById(ViewIds.tvThisPageCaption);
        this.currentPageIcon = root.findViewById(ViewIds.ivThisPage);
    }
}
