/*
 * Fills the bookmarks panel's inflated layout and passes each click, each search edit and each
 * menu choice to the navigator, which does the work and calls back into showSections,
 * restoreFocus, showMainMenu and the other helpers here. navigator and popupMenu are assigned from
 * outside, and they must be set before the panel is opened, hidden or clicked, because those paths
 * use them without a null check. open() resets the navigator's folder path to the root before
 * loading it. hide() undoes open() and also dismisses any popup.
 */
package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import unnamed.AppContextHolder;
import unnamed.AttrIds;
import unnamed.BackCallback;
import unnamed.BaseMenuItem;
import unnamed.BookmarkField;
import unnamed.BookmarkFolder;
import unnamed.BookmarksAdapter;
import unnamed.BookmarksNavigator;
import unnamed.BookmarksPanelBinding;
import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.PopupMenuItem;
import unnamed.StringResources;

/**
 * The TV bookmarks panel: the open folder's bookmarks and folders, the current page to add, a
 * search, a menu (new folder, import, export) and the editor of a bookmark or folder; its
 * navigator shows each state through BookmarksViewHelper kind 0. It starts hidden.
 */
public final class BookmarksPanelView extends LinearLayout {
    public final BookmarksPanelBinding views;
    /**
     * The adapter gets the panel so its rows can reach back to it, for example for showItemMenu.
     */
    public final BookmarksAdapter adapter = new BookmarksAdapter(this);
    /**
     * open() enables this callback and hide() disables it, so it only handles BACK while the panel
     * shows.
     */
    public final BackCallback backCallback = new BackCallback(this, (byte) 5);
    /**
     * It is not set in this class, yet every button handler, open() and hide() use it directly, so
     * it must be assigned first.
     */
    public BookmarksNavigator navigator;
    /**
     * hide() and both menus use it without a null check, so it must be assigned before either
     * runs.
     */
    public PopupMenuView popupMenu;
    public BaseMenuItem currentState;
    /** The key of the row to focus when the list shows next. */
    public String focusKey;
    /** Focus work to run once when the next state shows: the bar's bookmarks button lays the panel out below it. */
    public unnamed.PendingFocus pendingFocus;

    public BookmarksPanelView(Context context) {
        this(context, null);
    }

    public BookmarksPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The panel starts GONE, so isOpen() is false until open() runs.
        setVisibility(GONE);
        setClickable(true);
        setBackgroundColor(AppContextHolder.resolveColor(context, AttrIds.tbColorDsSurface));
        // The layout is inflated into the panel before the binding is built, because the binding
        // looks up these child views.
        LayoutInflater.from(context).inflate(LayoutIds.view_bookmarks_panel, this);
        this.views = new BookmarksPanelBinding(this);
        RecyclerView list = this.views.itemsList;
        list.setLayoutManager(new LinearLayoutManager(context));
        // With no item animator, rows swap at once when the list changes.
        list.setItemAnimator(null);
        list.setAdapter(this.adapter);
        this.views.backButton.setOnClickListener(v -> this.navigator.goBack());
        this.views.currentPageRow.setOnClickListener(v -> this.navigator.ui.launchCurrentPageAction());
        this.views.menuButton.setOnClickListener(v -> this.navigator.showMenu());
        this.views.searchButton.setOnClickListener(v -> this.navigator.startSearch());
        this.views.folderButton.setOnClickListener(v -> this.navigator.pickFolder());
        this.views.deleteButton.setOnClickListener(v -> this.navigator.deleteEditing());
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
                // The visibility check means text changes made while the panel is hidden, such as
                // clearing the field, start no search.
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
        // The panel is made visible and BACK handling is enabled before the load, so the root
        // folder loads into a panel that is already open.
        setVisibility(VISIBLE);
        this.backCallback.setEnabled(true);
        // The path is cleared and then given the root entry, so after open() it always holds that
        // one entry.
        this.navigator.path.clear();
        this.navigator.path.add(new unnamed.FolderEntry(this.navigator.rootTitle(), this.navigator.rootFolder));
        this.navigator.load(0, this.navigator.rootFolder);
    }

    public final void hide() {
        // A second hide() does nothing, so the popup and navigator.close() are not called again.
        if (!isOpen()) {
            return;
        }
        setVisibility(GONE);
        this.backCallback.setEnabled(false);
        this.popupMenu.hide();
        this.navigator.close();
    }

    /** A refused field keeps the editor open and takes focus. */
    public final void save() {
        // The navigator checks the name and URL typed in the editor. Only a NAME or URL result is
        // handled here; any other result shows no error from this method.
        BookmarkField refused = this.navigator.saveEditor(this.views.nameInput.getText().toString(), this.views.urlInput.getText().toString());
        if (refused == BookmarkField.NAME) {
            this.views.nameInput.setError(getContext().getString(StringResources.name));
            this.views.nameInput.requestFocus();
        } else if (refused == BookmarkField.URL) {
            this.views.urlInput.setError(getContext().getString(StringResources.url));
            this.views.urlInput.requestFocus();
        }
    }

    public final void showItemMenu(BookmarkFolder row, View anchor) {
        // No row menu opens while the navigator holds a move under way.
        if (this.navigator.moving != null) {
            return;
        }
        List<PopupMenuItem> items = new ArrayList<>();
        // Each action captures this row, so a choice made later acts on the row the menu was
        // opened for.
        items.add(new PopupMenuItem(DrawableIds.ic_edit, getContext().getString(StringResources.edit), true, null, () -> this.navigator.edit(row.item), 8));
        items.add(new PopupMenuItem(DrawableIds.ic_move_to_folder, getContext().getString(StringResources.move_to_folder), true, null, () -> this.navigator.moveToFolder(row), 8));
        items.add(new PopupMenuItem(DrawableIds.ic_delete, getContext().getString(StringResources.delete), true, null, () -> this.navigator.delete(row.item), 8));
        PopupMenuView.show(this.popupMenu, anchor, items, null, 0, null, 0, 248);
    }

    /** New folder, import of each bookmarks file found (its name and address), export. */
    public final void showMainMenu(List<Pair<String, Uri>> files) {
        List<PopupMenuItem> items = new ArrayList<>();
        items.add(new PopupMenuItem(DrawableIds.ic_folder, getContext().getString(StringResources.new_folder), true, null, () -> this.navigator.newFolder(), 8));
        // One import entry is added per file, in list order, between New folder and Export; an
        // empty list leaves just those two.
        for (Pair<String, Uri> file : files) {
            items.add(new PopupMenuItem(DrawableIds.ic_import, getContext().getString(StringResources.import_file, file.getFirst()), true, null, () -> this.navigator.importFile(file.getSecond()), 8));
        }
        items.add(new PopupMenuItem(DrawableIds.ic_export, getContext().getString(StringResources.export_bookmarks), true, null, () -> this.navigator.exportFile(), 8));
        PopupMenuView.show(this.popupMenu, this.views.menuButton, items, null, 0, null, 0, 248);
    }

    /** Empties the search field. */
    public final void resetSearch() {
        // An empty field is left untouched, so clearing it does not fire the watcher and send an
        // empty search.
        if (this.views.searchInput.length() > 0) {
            this.views.searchInput.setText("");
        }
    }

    /** Shows or hides the list, the current page row and the editor. */
    public final void showSections(boolean list, boolean currentPage, boolean editor) {
        this.views.itemsList.setVisibility(list ? VISIBLE : GONE);
        this.views.currentPageRow.setVisibility(currentPage ? VISIBLE : GONE);
        this.views.editor.setVisibility(editor ? VISIBLE : GONE);
    }

    /** Focuses the row with key, else the row at position. */
    public final void restoreFocus(int position, String key) {
        // The position is first clamped to the last row: position 7 with 5 rows gives 4. With no
        // rows this gives -1 and nothing scrolls.
        int index = Math.min(position, this.adapter.items.size() - 1);
        // The loop has no break, so if several rows share the key the last one wins. A null key
        // matches no row and the clamped position is kept.
        for (BookmarkFolder row : this.adapter.items) {
            if (row.key.equals(key)) {
                // The row's own stored position is used here, not its place in the loop.
                index = row.position;
            }
        }
        if (index >= 0) {
            // The list is only scrolled to the chosen row here; no focus request is made.
            this.views.itemsList.scrollToPosition(index);
        }
    }
}
