/*
 * Shows a full-screen bookmarks panel: a list of items, a search bar, and a form with name,
 * address and folder fields. The constructor inflates the layout, binds every required child or
 * throws with the missing ID's resource name, sets up the list with its adapter and scroller, and
 * attaches listeners to the buttons and fields. The panel starts out GONE. Form saving goes
 * through the navigator, whose saveEditor either accepts the name and address or names the field
 * to fix. navigator and sheet must be assigned from outside before onEnterPressed or hide runs,
 * since both methods throw when these are missing. hide cancels the navigator's pending job,
 * clears its items, turns off back handling, and fades the panel out.
 */
package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.AttrIds;
import unnamed.BackCallback;
import unnamed.BaseMenuItem;
import unnamed.BookmarkEditorActionListener;
import unnamed.BookmarkFolder;
import unnamed.BookmarkNavigator;
import unnamed.BookmarksAdapter;
import unnamed.BookmarksViews;
import unnamed.BookmarkField;
import unnamed.FocusTarget;
import unnamed.HideEndAction;
import unnamed.ViewIds;
import unnamed.LateinitChecks;
import unnamed.LayoutIds;
import unnamed.PhoneBookmarksClickListener;
import unnamed.QueryTextWatcher;
import unnamed.RecyclerScroller;
import unnamed.ScreenScope;
import unnamed.ScrollDistanceCalculator;
import unnamed.SheetScope;
import unnamed.AppContextHolder;

public final class PhoneBookmarksView extends RelativeLayout {
    /**
     * Holder for the bound children, built once after every lookup has succeeded.
     */
    public final BookmarksViews views;
    /**
     * List adapter whose items are searched by scrollToItem.
     */
    public final BookmarksAdapter adapter;
    /**
     * Must be set before onEnterPressed or hide; when it is null, both methods throw through
     * LateinitChecks.
     */
    public BookmarkNavigator navigator;
    public BaseMenuItem currentState;
    public BookmarkFolder folderSource;
    public int savedPosition;
    /**
     * Must be set before hide is called on a visible panel, or hide throws.
     */
    public PhoneActionsSheet sheet;
    public ScreenScope menuController;
    public SheetScope dialogSheetOwner;
    /**
     * Created in the constructor; hide disables it.
     */
    public final BackCallback backCallback;
    
    public PhoneBookmarksView(Context context) {
        this(context, null);
    }

    public PhoneBookmarksView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.view_phone_bookmarks, this);
        // Holds the ID being looked up; when a lookup returns null, the break jumps to the throw
        // below, which names that ID.
        int missingId;
        bind:
        {
            missingId = ViewIds.btnSave;
            TextView saveButton = (TextView) ViewBindings.findChildViewById(this, missingId);
            if (saveButton == null) break bind;
            missingId = ViewIds.etName;
            EditText nameField = (EditText) ViewBindings.findChildViewById(this, missingId);
            if (nameField == null) break bind;
            missingId = ViewIds.etSearch;
            EditText searchField = (EditText) ViewBindings.findChildViewById(this, missingId);
            if (searchField == null) break bind;
            missingId = ViewIds.etUrl;
            EditText urlField = (EditText) ViewBindings.findChildViewById(this, missingId);
            if (urlField == null) break bind;
            missingId = ViewIds.flThisPage;
            FrameLayout thisPageFrame = (FrameLayout) ViewBindings.findChildViewById(this, missingId);
            if (thisPageFrame == null) break bind;
            missingId = ViewIds.ibBack;
            ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(this, missingId);
            if (backButton == null) break bind;
            missingId = ViewIds.ibClear;
            ImageButton clearButton = (ImageButton) ViewBindings.findChildViewById(this, missingId);
            if (clearButton == null) break bind;
            missingId = ViewIds.ibMenu;
            ImageButton menuButton = (ImageButton) ViewBindings.findChildViewById(this, missingId);
            if (menuButton == null) break bind;
            missingId = ViewIds.ibSearch;
            ImageButton searchButton = (ImageButton) ViewBindings.findChildViewById(this, missingId);
            if (searchButton == null) break bind;
            missingId = ViewIds.ibVoice;
            ImageButton voiceButton = (ImageButton) ViewBindings.findChildViewById(this, missingId);
            if (voiceButton == null) break bind;
            missingId = ViewIds.ivThisPage;
            ImageView thisPageIcon = (ImageView) ViewBindings.findChildViewById(this, missingId);
            if (thisPageIcon == null) break bind;
            missingId = ViewIds.llContent;
            // The content layout is checked for presence only; it is not passed into the views
            // holder.
            if ((LinearLayout) ViewBindings.findChildViewById(this, missingId) == null) break bind;
            missingId = ViewIds.llDelete;
            LinearLayout deleteButton = (LinearLayout) ViewBindings.findChildViewById(this, missingId);
            if (deleteButton == null) break bind;
            missingId = ViewIds.llFolder;
            LinearLayout folderRow = (LinearLayout) ViewBindings.findChildViewById(this, missingId);
            if (folderRow == null) break bind;
            missingId = ViewIds.llSearch;
            LinearLayout searchBar = (LinearLayout) ViewBindings.findChildViewById(this, missingId);
            if (searchBar == null) break bind;
            missingId = ViewIds.llThisPage;
            LinearLayout thisPageRow = (LinearLayout) ViewBindings.findChildViewById(this, missingId);
            if (thisPageRow == null) break bind;
            missingId = ViewIds.rvItems;
            RecyclerView itemsList = (RecyclerView) ViewBindings.findChildViewById(this, missingId);
            if (itemsList == null) break bind;
            missingId = ViewIds.svForm;
            ScrollView formScroll = (ScrollView) ViewBindings.findChildViewById(this, missingId);
            if (formScroll == null) break bind;
            missingId = ViewIds.tvEmpty;
            TextView emptyText = (TextView) ViewBindings.findChildViewById(this, missingId);
            if (emptyText == null) break bind;
            missingId = ViewIds.tvFolder;
            TextView folderText = (TextView) ViewBindings.findChildViewById(this, missingId);
            if (folderText == null) break bind;
            missingId = ViewIds.tvFolderLabel;
            TextView folderLabel = (TextView) ViewBindings.findChildViewById(this, missingId);
            if (folderLabel == null) break bind;
            missingId = ViewIds.tvStatus;
            TextView statusText = (TextView) ViewBindings.findChildViewById(this, missingId);
            if (statusText == null) break bind;
            missingId = ViewIds.tvThisPageCaption;
            TextView thisPageCaption = (TextView) ViewBindings.findChildViewById(this, missingId);
            if (thisPageCaption == null) break bind;
            missingId = ViewIds.tvThisPageTitle;
            TextView thisPageTitle = (TextView) ViewBindings.findChildViewById(this, missingId);
            if (thisPageTitle == null) break bind;
            missingId = ViewIds.tvTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(this, missingId);
            if (titleText == null) break bind;
            missingId = ViewIds.tvUrlLabel;
            TextView urlLabel = (TextView) ViewBindings.findChildViewById(this, missingId);
            if (urlLabel == null) break bind;
            missingId = ViewIds.vThisPageSeparator;
            View thisPageSeparator = ViewBindings.findChildViewById(this, missingId);
            if (thisPageSeparator == null) break bind;
            // Reached only when every lookup above has found its view.
            views = new BookmarksViews(this, saveButton, nameField, searchField, urlField, thisPageFrame, backButton, clearButton, menuButton, searchButton, voiceButton, thisPageIcon, deleteButton, folderRow, searchBar, thisPageRow, itemsList, formScroll, emptyText, folderText, folderLabel, statusText, thisPageCaption, thisPageTitle, titleText, urlLabel, thisPageSeparator);
            adapter = new BookmarksAdapter(this);
            backCallback = new BackCallback(this, (byte) 6);
            // The calculator is given only to the RecyclerScroller that is attached to the list
            // below.
            ScrollDistanceCalculator scrollCalculator = new ScrollDistanceCalculator(this);
            // The background colour is resolved from a theme attribute of the given context.
            setBackgroundColor(AppContextHolder.resolveColor(context, AttrIds.tbColorDsBgChrome));
            // A clickable view consumes the touches it receives, so taps on the panel do not fall
            // through to views underneath.
            setClickable(true);
            setVisibility(View.GONE);
            // The layout manager must stay a LinearLayoutManager, because scrollToItem casts it to
            // that type.
            itemsList.setLayoutManager(new LinearLayoutManager(context));
            itemsList.setAdapter(adapter);
            new RecyclerScroller(scrollCalculator).attach(itemsList);
            backButton.setOnClickListener(new PhoneBookmarksClickListener(this, (byte) 0));
            menuButton.setOnClickListener(new PhoneBookmarksClickListener(this, (byte) 2));
            searchButton.setOnClickListener(new PhoneBookmarksClickListener(this, (byte) 3));
            voiceButton.setOnClickListener(new PhoneBookmarksClickListener(this, (byte) 4));
            clearButton.setOnClickListener(new PhoneBookmarksClickListener(this, (byte) 5));
            searchField.addTextChangedListener(new QueryTextWatcher(this, (byte) 4));
            searchField.setOnEditorActionListener(new BookmarkEditorActionListener(this, (byte) 1));
            thisPageRow.setOnClickListener(new PhoneBookmarksClickListener(this, (byte) 6));
            folderRow.setOnClickListener(new PhoneBookmarksClickListener(this, (byte) 7));
            saveButton.setOnClickListener(new PhoneBookmarksClickListener(this, (byte) 8));
            deleteButton.setOnClickListener(new PhoneBookmarksClickListener(this, (byte) 1));
            // one listener serves both form fields
            BookmarkEditorActionListener editorActionListener = new BookmarkEditorActionListener(this, (byte) 0);
            nameField.setOnEditorActionListener(editorActionListener);
            urlField.setOnEditorActionListener(editorActionListener);
            return;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
    }

    public BackCallback getBackCallback() {
        return backCallback;
    }

    /**
     * Pads the view by the given insets; the form also gets the part of the keyboard inset that
     * exceeds the bottom inset.
     */
    public void setInsets(int left, int top, int right, int bottom, int ime) {
        // The form gets only the part of the keyboard inset that exceeds the bottom inset. For
        // example, bottom 48 and ime 300 give 252; ime 0 gives max(0, -48) = 0, so no padding is
        // added.
        setPadding(left, top, right, bottom);
        views.formScroll.setPadding(0, 0, 0, Math.max(0, ime - bottom));
    }

    public void hideKeyboard() {
        // Hides the keyboard with the panel's window token, then clears focus from all three text
        // fields so none of them keeps the cursor.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        views.nameField.clearFocus();
        views.urlField.clearFocus();
        views.searchField.clearFocus();
    }

    public void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only an implicit request, so the input method may decline to show the keyboard.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    // Validates the form; on success the keyboard goes away, otherwise the offending field gets focus
    public void onEnterPressed() {
        BookmarkNavigator bookmarkNavigator = navigator;
        if (bookmarkNavigator == null) {
            LateinitChecks.throwUninitialized("navigator");
            throw null;
        }
        // saveEditor receives the current text of both fields and returns null when it accepts
        // them, or the field that failed.
        BookmarkField invalidField = bookmarkNavigator.saveEditor(views.nameField.getText().toString(), views.urlField.getText().toString());
        if (invalidField == null) {
            hideKeyboard();
            return;
        }
        switch (invalidField) {
            case NAME:
                views.nameField.requestFocus();
                return;
            case URL:
                views.urlField.requestFocus();
                return;
            default:
                // Any other BookmarkField value is treated as impossible and throws.
                throw new IllegalStateException();
        }
    }

    /**
     * Scrolls to the item with the target's key, or to its stored position when the key is gone.
     */
    public void scrollToItem(FocusTarget target) {
        // Looks for the first item whose key equals the target's focus key; index stays -1 when
        // none matches.
        ArrayList<BookmarkFolder> items = (ArrayList<BookmarkFolder>) adapter.items;
        int index = -1;
        Iterator<BookmarkFolder> it = items.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) break;
            if (it.next().key.equals(target.focusKey)) {
                index = i;
                break;
            } else i++;
        }
        // Falls back to the stored position, clamped to the last item. For example, position 7
        // with 5 items gives 4. With an empty list the result is negative and the else branch
        // scrolls to 0.
        if (index == -1) index = Math.min(target.position, items.size() - 1);
        // Items after the first are placed a third of the list's height below its top; for
        // example, a height of 900 puts the item 300 px down. Index 0 simply scrolls to the top.
        if (index > 0) {
            RecyclerView recyclerView = views.itemsList;
            RecyclerView.LayoutManager layoutManager = views.itemsList.getLayoutManager();
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(index, recyclerView.getHeight() / 3);
        } else views.itemsList.scrollToPosition(0);
    }

    public void hide() {
        // Does nothing unless the panel is VISIBLE, so calls on a hidden, invisible or already
        // gone panel return at once.
        if (getVisibility() != View.VISIBLE) return;
        hideKeyboard();
        PhoneActionsSheet phoneActionsSheet = sheet;
        if (phoneActionsSheet == null) {
            LateinitChecks.throwUninitialized("sheet");
            throw null;
        }
        // Closes the actions sheet along with the panel.
        phoneActionsSheet.hide();
        BookmarkNavigator bookmarkNavigator = navigator;
        if (bookmarkNavigator == null) {
            LateinitChecks.throwUninitialized("navigator");
            throw null;
        }
        kotlinx.coroutines.Job pendingJob = bookmarkNavigator.pending;
        if (pendingJob != null) {
            // The navigator's pending job is cancelled before its items are cleared, so any work
            // left running is stopped before the list it belongs to is emptied.
            pendingJob.cancel(null);
        }
        bookmarkNavigator.items.clear();
        // The current state is dropped and back handling turned off, so later back presses no
        // longer reach this panel.
        currentState = null;
        backCallback.setEnabled(false);
        // Cancels any running animation first, then fades to alpha 0 while moving down by 5% of
        // the height over 200 ms (for example 50 px for a height of 1000). HideEndAction runs when
        // the animation ends.
        animate().cancel();
        animate().alpha(0.0f).translationY(getHeight() * 0.05f).setDuration(200).withEndAction(new HideEndAction(this, (byte) 0)).start();
    }
}
