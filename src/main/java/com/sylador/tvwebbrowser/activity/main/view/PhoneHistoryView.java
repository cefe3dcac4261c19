/*
 * Shows browsing history as a full-screen panel whose toolbar switches among a title row, a search
 * row and selection controls. The constructor inflates the layout, binds twelve child views, and
 * sets up the list with its adapter and divider decoration. It then wires the buttons and the
 * search field to listeners. Back handling works from the innermost state outward: an active query
 * is cleared first, then search mode is left, then the panel fades out. updateToolbar rebuilds the
 * toolbar from searchMode and a selection, and onBackPressed calls it on leaving search mode. The
 * navigator and sheet fields are not set here and must be assigned before back handling or hide is
 * used.
 */
package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import unnamed.ActionRunner;
import unnamed.AppContextHolder;
import unnamed.AppLog;
import unnamed.BackCallback;
import unnamed.AttrIds;
import unnamed.DividerDecoration;
import unnamed.DimenIds;
import unnamed.EditorActionListener;
import unnamed.HistoryBinding;
import unnamed.HistoryClickListener;
import unnamed.HistoryFormatter;
import unnamed.HistoryListener;
import unnamed.LayoutIds;
import unnamed.ListAdapter;
import unnamed.Navigator;
import unnamed.ScreenScope;
import unnamed.Selection;
import unnamed.SearchTextWatcher;
import unnamed.SelectionFormatter;
import unnamed.StringResources;
import unnamed.ViewIds;
import unnamed.MenuClickListener;
import unnamed.DrawableIds;

/**
 * Phone history panel: a toolbar that switches between title, search and
 * selection modes above the history list. Hidden by default.
 */
public final class PhoneHistoryView extends RelativeLayout {

    public ScreenScope screenScope;
    public PhoneActionsSheet sheet;
    public Navigator navigator;
    public HistoryListener listener;
    /**
     * Last selection kept on the view; onBackPressed refreshes the toolbar from it only when it is
     * not null.
     */
    public Selection selection;
    /**
     * While true and nothing is selected, the search row shows in place of the title;
     * onBackPressed turns it off.
     */
    public boolean searchMode;

    public final HistoryBinding binding;
    public final ListAdapter listAdapter;
    public final HistoryFormatter formatter;
    /** Enabled while the view is visible. */
    public final BackCallback backCallback;

    /**
     * Does nothing unless visible. The keyboard is hidden first, then the sheet is hidden, the
     * selection cleared and the back callback disabled before the fade starts. The view fades to
     * alpha 0 while moving down 5% of its height over 200 ms, e.g. 60 px for a 1200 px tall view.
     */
    public void hide() {
        if (getVisibility() != VISIBLE) return;
        hideKeyboard();
        sheet.hide();
        navigator.clearSelection();
        backCallback.setEnabled(false);
        animate().cancel();
        animate().alpha(0f)
                .translationY(getHeight() * 0.05f)
                .setDuration(200L)
                .withEndAction(new ActionRunner(this, (byte) 9))
                .start();
    }

    public PhoneHistoryView(Context context) {
        this(context, null);
    }

    public PhoneHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.view_phone_history, this);

        // Look up the child views; a missing one is reported by its resource name.
        int id = ViewIds.etSearch;
        // Each lookup stores its resource id in id first, so the failure below names the first
        // missing child, e.g. ViewIds.ibSelectAll if that button is absent.
        EditText searchField = (EditText) ViewBindings.findChildViewById(this, id);
        if (searchField != null) {
            id = ViewIds.ibBack;
            ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(this, id);
            if (backButton != null) {
                id = ViewIds.ibClearSearch;
                ImageButton clearSearchButton = (ImageButton) ViewBindings.findChildViewById(this, id);
                if (clearSearchButton != null) {
                    id = ViewIds.ibDelete;
                    ImageButton deleteButton = (ImageButton) ViewBindings.findChildViewById(this, id);
                    if (deleteButton != null) {
                        id = ViewIds.ibMenu;
                        ImageButton menuButton = (ImageButton) ViewBindings.findChildViewById(this, id);
                        if (menuButton != null) {
                            id = ViewIds.ibSearch;
                            ImageButton searchButton = (ImageButton) ViewBindings.findChildViewById(this, id);
                            if (searchButton != null) {
                                id = ViewIds.ibSelectAll;
                                ImageButton selectAllButton =
                                        (ImageButton) ViewBindings.findChildViewById(this, id);
                                if (selectAllButton != null) {
                                    id = ViewIds.ibVoice;
                                    ImageButton voiceButton =
                                            (ImageButton) ViewBindings.findChildViewById(this, id);
                                    if (voiceButton != null) {
                                        id = ViewIds.llSearch;
                                        LinearLayout searchLayout =
                                                (LinearLayout) ViewBindings.findChildViewById(this, id);
                                        if (searchLayout != null) {
                                            id = ViewIds.rvItems;
                                            RecyclerView list =
                                                    (RecyclerView) ViewBindings.findChildViewById(this, id);
                                            if (list != null) {
                                                id = ViewIds.tvEmpty;
                                                TextView emptyView =
                                                        (TextView) ViewBindings.findChildViewById(this, id);
                                                if (emptyView != null) {
                                                    id = ViewIds.tvTitle;
                                                    TextView titleView =
                                                            (TextView) ViewBindings.findChildViewById(this, id);
                                                    if (titleView != null) {
                                                        binding = new HistoryBinding(this, searchField, backButton,
                                                                clearSearchButton, deleteButton, menuButton,
                                                                searchButton, selectAllButton, voiceButton,
                                                                searchLayout, list, emptyView, titleView);
                                                        listAdapter = new ListAdapter(this);
                                                        formatter = new HistoryFormatter(context);
                                                        backCallback = new BackCallback(this, (byte) 10);

                                                        // Clickable so that touches on the panel's empty
                                                        // areas are consumed by it; the panel stays GONE
                                                        // until shown.
                                                        setBackgroundColor(AppContextHolder.resolveColor(context,
                                                                AttrIds.tbColorDsBgChrome));
                                                        setClickable(true);
                                                        setVisibility(GONE);

                                                        list.setLayoutManager(new LinearLayoutManager(context));
                                                        // With no item animator, rows change without
                                                        // animation.
                                                        list.setItemAnimator(null);
                                                        list.addItemDecoration(
                                                                new DividerDecoration(list, listAdapter,
                                                                        AttrIds.tbColorDsLine,
                                                                        DimenIds.ds_border_hairline));
                                                        list.setAdapter(listAdapter);

                                                        // The toolbar buttons share one listener class, told
                                                        // apart by the code passed in; the menu button gets
                                                        // a separate listener that also receives the
                                                        // context.
                                                        backButton.setOnClickListener(
                                                                new HistoryClickListener(this, (byte) 0));
                                                        searchButton.setOnClickListener(
                                                                new HistoryClickListener(this, (byte) 1));
                                                        menuButton.setOnClickListener(
                                                                new MenuClickListener(this, context, (byte) 6));

                                                        selectAllButton.setOnClickListener(
                                                                new HistoryClickListener(this, (byte) 2));
                                                        deleteButton.setOnClickListener(
                                                                new HistoryClickListener(this, (byte) 3));

                                                        clearSearchButton.setOnClickListener(
                                                                new HistoryClickListener(this, (byte) 4));
                                                        voiceButton.setOnClickListener(
                                                                new HistoryClickListener(this, (byte) 5));

                                                        // Typing and the keyboard's action key in the search
                                                        // field both go to listeners tied to this view.
                                                        searchField.addTextChangedListener(
                                                                new SearchTextWatcher(this, (byte) 6));
                                                        searchField.setOnEditorActionListener(
                                                                new EditorActionListener(this, (byte) 4));
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; the helper gets the message naming the
        // missing view.
        AppLog.throwNullPointer("Missing required view with ID: ".concat(getResources().getResourceName(id)));
        // The helper is not declared to throw, so this throw ends the path under the language's
        // definite-assignment rules for the final fields; if reached, it throws a
        // NullPointerException.
        throw null;
    }

    public BackCallback getBackCallback() {
        return backCallback;
    }

    /** The list's bottom padding is the larger of the two bottom insets. */
    public void setInsets(int left, int top, int right, int bottom, int sheetHandle) {
        setPadding(left, top, right, 0);
        // E.g. a bottom of 48 and a sheetHandle of 120 pad the list by 120, so the last row clears
        // whichever is taller; the panel itself gets no bottom padding.
        binding.listView.setPadding(0, 0, 0, Math.max(bottom, sheetHandle));
    }

    /** Clears the navigator's query first, then leaves search mode, else hides the view. */
    public void onBackPressed() {
        // Trace: with a query set, one press clears it and stays in search mode; the next press
        // leaves search mode; a third press hides the panel.
        Navigator navigator = this.navigator;
        if (navigator.searchQuery == null) {
            if (searchMode) {
                searchMode = false;
                hideKeyboard();
                // Focus is cleared before the text is emptied, and setText also notifies the text
                // watcher attached in the constructor.
                binding.searchField.clearFocus();
                binding.searchField.setText("");
                Selection selection = this.selection;
                // Without a stored selection the toolbar is left as it was, search row included.
                if (selection != null) updateToolbar(selection);
                return;
            }
            hide();
            return;
        }
        // Both the field and the navigator's query are reset; search mode and the search field's
        // text are kept.
        navigator.searchQuery = null;
        navigator.setQuery(null);
    }

    public void hideKeyboard() {
        // Hides the soft keyboard for this view's window; the call's result is ignored.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /** The title row and the search row never show together; a live selection hides the search row. */
    public void updateToolbar(Selection selection) {
        // Selection outranks search: with searchMode true and a live selection, searching is
        // false, so the title row, select-all and delete show and the search row hides.
        boolean selecting = selection.isSelecting();
        boolean searching = searchMode && !selecting;
        HistoryBinding binding = this.binding;
        // While selecting, the back button becomes a close icon labelled as leaving the selection.
        binding.backButton.setImageResource(
                selecting ? DrawableIds.ic_close : DrawableIds.ic_back);
        binding.backButton.setContentDescription(getContext().getString(
                selecting ? StringResources.leave_selection : StringResources.back));
        Context context = getContext();
        // The title text is set even when the title row is hidden.
        binding.titleView.setText(SelectionFormatter.format(context, selection));
        binding.titleView.setVisibility(searching ? GONE : VISIBLE);
        binding.searchLayout.setVisibility(searching ? VISIBLE : GONE);
        // The search and menu buttons show only in the plain title state, when neither selecting
        // nor searching.
        binding.searchButton.setVisibility((!selecting && !searching) ? VISIBLE : GONE);
        binding.menuButton.setVisibility((!selecting && !searching) ? VISIBLE : GONE);
        binding.selectAllButton.setVisibility(selecting ? VISIBLE : GONE);
        binding.deleteButton.setVisibility(selecting ? VISIBLE : GONE);
    }
}
