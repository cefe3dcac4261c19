package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.AttrIds;
import unnamed.BackCallback;
import unnamed.BaseMenuItem;
import unnamed.BookmarkField;
import unnamed.BookmarkFolder;
import unnamed.BookmarkItem;
import unnamed.BookmarksAdapter;
import unnamed.BookmarksNavigator;
import unnamed.BookmarksPanelBinding;
import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.MenuGroup;
import unnamed.NamedItemGroup;
import unnamed.PopupMenuItem;
import unnamed.StringResources;
import unnamed.WebTab;

/**
 * The TV bookmarks panel: the open folder's bookmarks and folders, the current page to add, a
 * search field, a menu (new folder, import, export) and the editor of a bookmark or folder. It
 * starts hidden.
 */
public final class BookmarksPanelView extends LinearLayout {
    public final BookmarksPanelBinding views;
    public final BookmarksAdapter adapter = new BookmarksAdapter(this);
    public final BackCallback backCallback = new BackCallback(this, (byte) 5);
    public BookmarksNavigator navigator;
    public PopupMenuView popupMenu;
    /** Set by the bar's bookmarks button: shows the panel with its first listing. */
    public unnamed.AnchorLayoutTask pendingAnchor;
    public BaseMenuItem currentState;
    /** The key of the row to focus when the list shows next. */
    public String focusKey;
    public static final int DEFAULT_MODE = 0;
    /** Focus work to run once when the next state shows. */
    public unnamed.PendingFocus pendingFocus;

    public BookmarksPanelView(Context context) {
        this(context, null);
    }

    public BookmarksPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
        setClickable(true);
        setBackgroundColor(AppContextHolder.resolveColor2(context, AttrIds.tbColorDsSurface));
        LayoutInflater.from(context).inflate(LayoutIds.view_bookmarks_panel, this);
        this.views = new BookmarksPanelBinding(this);
        RecyclerView list = this.views.itemsList;
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setItemAnimator(null);
        list.setAdapter(this.adapter);
        this.views.backButton.setOnClickListener(v -> this.navigator.goBack());
        this.views.currentPageRow.setOnClickListener(v -> this.navigator.addCurrentPage());
        this.views.menuButton.setOnClickListener(v -> showMainMenu());
        this.views.saveButton.setOnClickListener(v -> save());
        this.views.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isOpen()) {
                    navigator.search(s.toString());
                }
            }
        });
    }

    public final boolean isOpen() {
        return getVisibility() == VISIBLE;
    }

    /** Opens at the root folder. */
    public final void open() {
        setVisibility(VISIBLE);
        this.backCallback.setEnabled(true);
        this.navigator.path.clear();
        this.navigator.path.add(new unnamed.FolderEntry(this.navigator.rootTitle(), this.navigator.rootFolder));
        this.navigator.editing = null;
        this.navigator.moving = null;
        this.views.searchInput.setText("");
        this.navigator.query = null;
        this.navigator.load(0, this.navigator.rootFolder);
    }

    public final void hide() {
        if (!isOpen()) {
            return;
        }
        setVisibility(GONE);
        this.backCallback.setEnabled(false);
        this.popupMenu.hide();
    }

    /** Shows a listing, a search or the folder picker, focusing the row at position. */
    public final void show(BaseMenuItem state, int position) {
        if (this.pendingAnchor != null) {
            this.pendingAnchor.run();
            this.pendingAnchor = null;
        }
        this.currentState = state;
        boolean search = state instanceof NamedItemGroup;
        List<BookmarkFolder> rows = search ? ((NamedItemGroup) state).items : ((MenuGroup) state).items;
        String subtitle = search ? ((NamedItemGroup) state).title : ((MenuGroup) state).title;
        this.views.titleText.setText((String) state.title);
        this.views.subtitleText.setText(subtitle);
        this.views.subtitleText.setVisibility(subtitle == null ? GONE : VISIBLE);
        this.views.editor.setVisibility(GONE);
        this.views.itemsList.setVisibility(VISIBLE);
        WebTab tab = !search && this.navigator.moving == null ? this.navigator.controller.shownTab() : null;
        this.views.currentPageRow.setVisibility(tab != null ? VISIBLE : GONE);
        if (tab != null) {
            this.views.currentPageTitle.setText(tab.title);
        }
        this.adapter.items = rows;
        this.adapter.notifyDataSetChanged();
        int index = Math.min(position, rows.size() - 1);
        for (BookmarkFolder row : rows) {
            if (row.key.equals(this.focusKey)) {
                index = row.position;
            }
        }
        this.focusKey = null;
        if (index >= 0) {
            this.views.itemsList.scrollToPosition(index);
        }
    }

    /** The editor: a folder has a name only. */
    public final void showEditor(BookmarkItem item) {
        this.views.itemsList.setVisibility(GONE);
        this.views.currentPageRow.setVisibility(GONE);
        this.views.editor.setVisibility(VISIBLE);
        this.views.titleText.setText(item.isFolder() ? StringResources.new_folder : StringResources.edit_bookmark);
        this.views.nameInput.setText(item.title);
        this.views.nameInput.setError(null);
        this.views.urlInput.setText(item.url);
        this.views.urlInput.setVisibility(item.isFolder() ? GONE : VISIBLE);
        this.views.urlLabel.setVisibility(item.isFolder() ? GONE : VISIBLE);
        this.views.nameInput.requestFocus();
    }

    /** A refused field keeps the editor open and takes focus. */
    public final void save() {
        BookmarkField refused = this.navigator.resolveState(this.views.nameInput.getText().toString(), this.views.urlInput.getText().toString());
        if (refused == BookmarkField.NAME) {
            this.views.nameInput.setError(getContext().getString(StringResources.name));
            this.views.nameInput.requestFocus();
        } else if (refused == BookmarkField.URL) {
            this.views.urlInput.setError(getContext().getString(StringResources.url));
            this.views.urlInput.requestFocus();
        }
    }

    public final void showItemMenu(BookmarkFolder row, View anchor) {
        if (this.navigator.moving != null) {
            return;
        }
        List<PopupMenuItem> items = new ArrayList<>();
        items.add(new PopupMenuItem(DrawableIds.ic_edit, getContext().getString(StringResources.edit), true, null, () -> this.navigator.edit(row.item), 8));
        items.add(new PopupMenuItem(DrawableIds.ic_move_to_folder, getContext().getString(StringResources.move_to_folder), true, null, () -> this.navigator.moveToFolder(row), 8));
        items.add(new PopupMenuItem(DrawableIds.ic_delete, getContext().getString(StringResources.delete), true, null, () -> this.navigator.delete(row.item), 8));
        PopupMenuView.show(this.popupMenu, anchor, items, null, 0, null, 0, 248);
    }

    /** New folder, import of a bookmarks file from the files folder, export. */
    public final void showMainMenu() {
        List<PopupMenuItem> items = new ArrayList<>();
        items.add(new PopupMenuItem(DrawableIds.ic_folder, getContext().getString(StringResources.new_folder), true, null, () -> this.navigator.newFolder(), 8));
        File[] files = this.navigator.filesFolder().listFiles((dir, name) -> name.endsWith(".html") || name.endsWith(".htm"));
        if (files != null) {
            for (File file : files) {
                items.add(new PopupMenuItem(DrawableIds.ic_import, getContext().getString(StringResources.import_file, file.getName()), true, null, () -> this.navigator.importFile(file), 8));
            }
        }
        items.add(new PopupMenuItem(DrawableIds.ic_export, getContext().getString(StringResources.export_bookmarks), true, null, () -> this.navigator.exportFile(), 8));
        PopupMenuView.show(this.popupMenu, this.views.menuButton, items, null, 0, null, 0, 248);
    }

    /** Empties the search field. */
    public final void resetSearch() {
        this.views.searchInput.setText("");
    }

    /** Shows or hides the list, the current page row and the editor. */
    public final void showSections(boolean list, boolean currentPage, boolean editor) {
        this.views.itemsList.setVisibility(list ? VISIBLE : GONE);
        this.views.currentPageRow.setVisibility(currentPage ? VISIBLE : GONE);
        this.views.editor.setVisibility(editor ? VISIBLE : GONE);
    }

    /** Focuses the row with key, else the row at position. */
    public final void restoreFocus(int position, String key) {
        this.focusKey = key;
        int index = Math.min(position, this.adapter.items.size() - 1);
        for (BookmarkFolder row : this.adapter.items) {
            if (row.key.equals(key)) {
                index = row.position;
            }
        }
        if (index >= 0) {
            this.views.itemsList.scrollToPosition(index);
        }
    }
}
