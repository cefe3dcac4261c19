/*
 * Shows the phone layout's address bar and switches it between an idle state and an editing state.
 * The constructor inflates the layout, binds every required child or throws with the missing ID's
 * resource name, and attaches listeners to the buttons and the address field. startEditing and
 * stopEditing flip the editing flag, reset the suggestions controller and the inline completer,
 * show or hide the keyboard, and call updateViews to pick the visible row. They also report the
 * change to the PhoneUi behind the callback. The suggestion and completion steps run only after
 * setSuggestions has supplied a controller, because both fields start out null.
 */
package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;


import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import androidx.viewbinding.ViewBindings;
import unnamed.AddressSuggestions;
import unnamed.AddressSuggestionsTask;
import unnamed.DimenIds;
import unnamed.DrawableIds;
import unnamed.FunctionAdapter;
import unnamed.InlineCompleter;
import unnamed.LayoutIds;
import unnamed.PhoneBarCallback;
import unnamed.PhoneBarClickListener;
import unnamed.PhoneBarEditorActionListener;
import unnamed.PhoneBarFocusListener;
import unnamed.PhoneBarViews;
import unnamed.PhoneUi;
import unnamed.PhoneUiBarCallback;
import unnamed.Plurals;
import unnamed.ViewIds;

/**
 * Address bar of the phone layout: shows the page row or the search prompt while idle and an
 * editable address field while editing.
 */
public final class PhoneBar extends LinearLayout {
    /**
     * Holder for the bound children, built once in the constructor after every lookup has
     * succeeded.
     */
    public final PhoneBarViews views;
    /**
     * True between startEditing and stopEditing; each of those methods returns at once when the
     * flag already has the value it would set, so repeated calls do nothing.
     */
    public boolean editing;
    public boolean onHomePage = true; // when set, the search prompt is shown instead of the page row
    /**
     * Address that startEditing copies into the field when editing starts off the home page and
     * not in type mode.
     */
    public String url = "";
    /**
     * May be null, and every use checks for that; when it is set, it must be a PhoneUiBarCallback,
     * because startEditing, stopEditing and openSuggestion cast it to that type.
     */
    public PhoneBarCallback callback;
    /**
     * Null until setSuggestions runs; while null, startEditing and stopEditing skip the suggestion
     * steps.
     */
    public AddressSuggestions suggestions;
    public InlineCompleter inlineCompleter;
    
    public PhoneBar(Context context) {
        this(context, null);
    }

    public PhoneBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this bar, so the lookups below search the bar's own new children.
        LayoutInflater.from(context).inflate(LayoutIds.view_phone_bar, this);
        // Holds the ID being looked up; when a lookup returns null, the break leaves the labelled
        // block and the throw below reports that ID.
        int missingId;
        bind:
        {
            missingId = ViewIds.etUrl;
            AddressEditText addressEditText = (AddressEditText) ViewBindings.findChildViewById(this, missingId);
            if (addressEditText == null) break bind;
            missingId = ViewIds.flPill;
            FrameLayout pill = (FrameLayout) ViewBindings.findChildViewById(this, missingId);
            if (pill == null) break bind;
            missingId = ViewIds.flTabs;
            FrameLayout tabsButton = (FrameLayout) ViewBindings.findChildViewById(this, missingId);
            if (tabsButton == null) break bind;
            missingId = ViewIds.ibBack;
            ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(this, missingId);
            if (backButton == null) break bind;
            missingId = ViewIds.ibMenu;
            ImageButton menuButton = (ImageButton) ViewBindings.findChildViewById(this, missingId);
            if (menuButton == null) break bind;
            missingId = ViewIds.ibRefresh;
            ImageButton refreshButton = (ImageButton) ViewBindings.findChildViewById(this, missingId);
            if (refreshButton == null) break bind;
            missingId = ViewIds.ibSite;
            ImageButton siteButton = (ImageButton) ViewBindings.findChildViewById(this, missingId);
            if (siteButton == null) break bind;
            missingId = ViewIds.llPage;
            LinearLayout pageLayout = (LinearLayout) ViewBindings.findChildViewById(this, missingId);
            if (pageLayout == null) break bind;
            missingId = ViewIds.llSearchPrompt;
            LinearLayout searchPromptLayout = (LinearLayout) ViewBindings.findChildViewById(this, missingId);
            if (searchPromptLayout == null) break bind;
            missingId = ViewIds.tvHost;
            TextView hostText = (TextView) ViewBindings.findChildViewById(this, missingId);
            if (hostText == null) break bind;
            missingId = ViewIds.tvTabCount;
            TextView tabCountText = (TextView) ViewBindings.findChildViewById(this, missingId);
            if (tabCountText == null) break bind;
            // Reached only when all eleven lookups above have found their view.
            views = new PhoneBarViews(this, addressEditText, pill, tabsButton, backButton, menuButton, refreshButton, siteButton, pageLayout, searchPromptLayout, hostText, tabCountText);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            setBackgroundResource(DrawableIds.ds_phone_bar_bg);
            int padV = getResources().getDimensionPixelSize(DimenIds.ds_phone_bar_padding_vertical);
            int padH = getResources().getDimensionPixelSize(DimenIds.ds_phone_bar_padding_horizontal);
            setPadding(padH, padV, padH, padV);
            // Listeners are attached only outside the layout editor's preview, where isInEditMode
            // returns true.
            if (!isInEditMode()) {
                backButton.setOnClickListener(new PhoneBarClickListener(this, (byte) 0));
                refreshButton.setOnClickListener(new PhoneBarClickListener(this, (byte) 1));
                siteButton.setOnClickListener(new PhoneBarClickListener(this, (byte) 2));
                tabsButton.setOnClickListener(new PhoneBarClickListener(this, (byte) 3));
                menuButton.setOnClickListener(new PhoneBarClickListener(this, (byte) 4));
                pageLayout.setOnClickListener(new PhoneBarClickListener(this, (byte) 5));
                searchPromptLayout.setOnClickListener(new PhoneBarClickListener(this, (byte) 6));
                addressEditText.setOnEditorActionListener(new PhoneBarEditorActionListener(this, (byte) 2));
                addressEditText.setOnFocusChangeListener(new PhoneBarFocusListener(this, (byte) 3));
            }
            // Returning here skips the throw, which runs only after a break.
            return;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
    }

    public PhoneBarCallback getCallback() {
        return callback;
    }

    public void setCallback(PhoneBarCallback callback) {
        this.callback = callback;
    }

    public View getSiteButton() {
        return views.siteButton;
    }

    public boolean getEditing() {
        return editing;
    }

    public void startEditing(boolean typeMode) {
        if (editing) return;
        editing = true;
        String prefill = (typeMode || onHomePage) ? "" : url;
        AddressEditText addressEditText = views.addressEditText;
        addressEditText.setText(prefill);
        AddressSuggestions suggestions = this.suggestions;
        if (suggestions != null) {
            // The controller's pending work is cancelled and its current and last text are both
            // set to the prefill before a new task is launched; the new job replaces the stored
            // one.
            suggestions.cancelPending();
            suggestions.currentText = prefill;
            suggestions.lastText = prefill;
            suggestions.job = BuildersKt.launch(suggestions.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddressSuggestionsTask(suggestions, null, (byte) 0));
        }
        InlineCompleter inlineCompleter = this.inlineCompleter;
        if (inlineCompleter != null) {
            // The completer is armed with no completion held and suppression off, so completion
            // starts fresh for each edit.
            inlineCompleter.active = true;
            inlineCompleter.completion = null;
            inlineCompleter.suppressed = false;
        }
        // The field is GONE while idle, and a GONE view cannot take focus, so the views must be
        // updated before requestFocus.
        updateViews();
        addressEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(addressEditText, InputMethodManager.SHOW_IMPLICIT);
        if (callback != null) {
            // Both UI flags are enabled here, but stopEditing disables only editingFlag and leaves
            // barFlag as it is.
            PhoneUi ui = ((PhoneUiBarCallback) callback).ui;
            ui.editingFlag.setEnabled(true);
            ui.barFlag.setEnabled(true);
        }
    }

    public void stopEditing() {
        if (!editing) return;
        // Because the flag is cleared first, any call back into stopEditing during the steps below
        // returns at the guard.
        editing = false;
        InlineCompleter inlineCompleter = this.inlineCompleter;
        if (inlineCompleter != null) {
            inlineCompleter.active = false;
            inlineCompleter.completion = null;
            inlineCompleter.pendingQuery = null;
            // Removes any query still queued on the field, so a delayed query cannot run after
            // editing has ended.
            inlineCompleter.editText.removeCallbacks(inlineCompleter.queryRunnable);
        }
        if (suggestions != null) suggestions.cancelPending();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token to hide the keyboard that startEditing opened.
        imm.hideSoftInputFromWindow(views.addressEditText.getWindowToken(), 0);
        if (views.addressEditText.hasFocus()) views.addressEditText.clearFocus();
        updateViews();
        if (callback != null) ((PhoneUiBarCallback) callback).ui.editingFlag.setEnabled(false);
    }

    /**
     * Exactly one of three shows: the address field while editing, otherwise the search prompt on
     * the home page, otherwise the page row.
     */
    public void updateViews() {
        FrameLayout pill = views.pill;
        pill.setActivated(editing);
        AddressEditText addressEditText = views.addressEditText;
        addressEditText.setVisibility(editing ? VISIBLE : GONE);
        views.pageLayout.setVisibility(editing || onHomePage ? GONE : VISIBLE);
        views.searchPromptLayout.setVisibility(editing || !onHomePage ? GONE : VISIBLE);
    }

    /**
     * Builds a new inline completer on each call, replacing the old one. It wraps the controller's
     * inlineCompletion and query methods, and the popup's open and fill actions are routed to this
     * bar's openSuggestion and fillSuggestion.
     */
    public void setSuggestions(AddressSuggestions controller, AddressSuggestionsView suggestionPopup) {
        this.suggestions = controller;
        this.inlineCompleter = new InlineCompleter(views.addressEditText, new FunctionAdapter(1, controller, AddressSuggestions.class, "inlineCompletion", "inlineCompletion(Ljava/lang/String;)Lcom/sylador/tvwebbrowser/activity/main/AddressSuggestions$InlineCompletion;", 0, (byte) 16), new FunctionAdapter(1, controller, AddressSuggestions.class, "query", "query(Ljava/lang/String;)V", 0, (byte) 17));
        suggestionPopup.setOnOpen(new FunctionAdapter(1, this, PhoneBar.class, "openSuggestion", "openSuggestion(Lcom/sylador/tvwebbrowser/activity/main/AddressSuggestions$Row;)V", 0, (byte) 18));
        suggestionPopup.setOnFill(new FunctionAdapter(1, this, PhoneBar.class, "fillSuggestion", "fillSuggestion(Ljava/lang/String;)V", 0, (byte) 19));
    }

    /** Opens the suggestion's words or address in the current tab and ends editing. */
    public void openSuggestion(AddressSuggestions.Row row) {
        // Editing ends first; with a null callback nothing is opened, and only the editing state
        // is closed.
        stopEditing();
        if (callback != null) ((PhoneUiBarCallback) callback).ui.tabsModel.navigate(row.text);
    }

    /** Puts the suggestion in the field to be edited further, the cursor at its end. */
    public void fillSuggestion(String text) {
        views.addressEditText.setText(text);
        // Puts the cursor after the last character; for example, "news" gives selection 4.
        views.addressEditText.setSelection(text.length());
    }

    public void setTabCount(int count) {
        views.tabCountText.setText(String.valueOf(count));
        // For example, a count of 3 shows "3" and sets the tabs button's description to the plural
        // string for quantity 3, with 3 as its argument.
        views.tabsButton.setContentDescription(getResources().getQuantityString(Plurals.tab_count, count, count));
    }
}
