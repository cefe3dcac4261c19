/*
 * Builds the find-on-page bar from an inflated layout and binds its seven child views. It styles
 * itself as a padded horizontal row centred vertically and starts hidden. Outside layout-editor
 * preview it attaches text-change, editor-action and focus listeners to the query field and click
 * listeners to the four buttons, each listener built with this view. showKeyboard() and
 * hideKeyboard() drive the soft keyboard for the query field, and setQuery() fills the field and
 * moves focus to the close button. dispatchKeyEvent() consumes D-pad DOWN while focus is inside
 * the bar and reports it to the callback.
 */
package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import unnamed.DimenIds;
import unnamed.DrawableIds;
import unnamed.FindBarBinding;
import unnamed.FindBarCallback;
import unnamed.FindBarClickListener;
import unnamed.LayoutIds;
import unnamed.QueryEditorActionListener;
import unnamed.QueryFocusListener;
import unnamed.QueryTextWatcher;
import unnamed.ShowKeyboardRunnable;
import unnamed.ViewIds;

/**
 * Find-on-page bar: query field, match counter and voice / previous / next / close buttons.
 * Hidden by default. {@link #dispatchKeyEvent} intercepts D-pad DOWN only while the bar itself
 * owns focus.
 */
public final class TvFindBarView extends LinearLayout {

    public boolean settingQuery;

    @NonNull public final FindBarBinding views;
    @Nullable public FindBarCallback callback;

    public TvFindBarView(@NonNull Context context) {
        this(context, null);
    }

    public TvFindBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.view_tv_find_bar, this);

        // missingId always holds the ID about to be looked up, so the throw at the end names the
        // first child that is missing.
        int missingId = ViewIds.etQuery;
        EditText query = (EditText) ViewBindings.findChildViewById(this, missingId);
        if (query != null) {
            missingId = ViewIds.ibClose;
            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(this, missingId);
            if (closeButton != null) {
                missingId = ViewIds.ibNext;
                ImageButton nextButton = (ImageButton) ViewBindings.findChildViewById(this, missingId);
                if (nextButton != null) {
                    missingId = ViewIds.ibPrevious;
                    ImageButton previousButton = (ImageButton) ViewBindings.findChildViewById(this, missingId);
                    if (previousButton != null) {
                        missingId = ViewIds.ibVoice;
                        ImageButton voiceButton = (ImageButton) ViewBindings.findChildViewById(this, missingId);
                        if (voiceButton != null) {
                            missingId = ViewIds.llField;
                            AddressFieldLayout field =
                                    (AddressFieldLayout) ViewBindings.findChildViewById(this, missingId);
                            if (field != null) {
                                missingId = ViewIds.tvCount;
                                TextView countView = (TextView) ViewBindings.findChildViewById(this, missingId);
                                if (countView != null) {
                                    // The binding is created only after every lookup succeeds; its
                                    // query and close fields are what showKeyboard(),
                                    // hideKeyboard() and setQuery() act on.
                                    views = new FindBarBinding(this, query, closeButton, nextButton,
                                            previousButton, voiceButton, field, countView);

                                    setOrientation(HORIZONTAL);
                                    setGravity(Gravity.CENTER_VERTICAL);

                                    setBackgroundResource(DrawableIds.ds_menu_bg);
                                    // The same dimension is used for all four sides, so the
                                    // padding is uniform.
                                    int padding = getResources().getDimensionPixelSize(DimenIds.tv_find_bar_padding);
                                    setPadding(padding, padding, padding, padding);

                                    // The bar starts hidden; nothing in this class makes it
                                    // visible.
                                    setVisibility(View.GONE);

                                    // isInEditMode() is true when the view is drawn in a
                                    // layout-editor preview. Listener wiring is skipped there,
                                    // while the inflation, binding and styling above still run.
                                    if (!isInEditMode()) {
                                        query.addTextChangedListener(new QueryTextWatcher(this, (byte) 8));
                                        query.setOnEditorActionListener(new QueryEditorActionListener(this, (byte) 6));
                                        query.setOnFocusChangeListener(new QueryFocusListener(this, (byte) 6));

                                        // Click codes 0 to 3 go, in order, to the voice, previous,
                                        // next and close buttons.
                                        voiceButton.setOnClickListener(new FindBarClickListener(this, (byte) 0));
                                        previousButton.setOnClickListener(new FindBarClickListener(this, (byte) 1));
                                        nextButton.setOnClickListener(new FindBarClickListener(this, (byte) 2));
                                        closeButton.setOnClickListener(new FindBarClickListener(this, (byte) 3));
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
    }

    /** Focuses the query field, selects its text and shows the soft keyboard. */
    public final void showKeyboard() {
        // Focus is requested before selectAll, so the whole existing query is selected in the
        // focused field and typing replaces it.
        views.query.requestFocus();
        final EditText query = views.query;
        query.selectAll();
        final InputMethodManager imm = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput returns false when the request was not accepted. The posted runnable gets
        // this view and the same InputMethodManager and runs later from the query field's message
        // queue.
        if (!imm.showSoftInput(query, InputMethodManager.SHOW_IMPLICIT)) {
            // Showing failed right away; retry from a posted runnable.
            query.post(new ShowKeyboardRunnable(this, imm, (byte) 8));
        }
    }

    /** Hides the soft keyboard. */
    public final void hideKeyboard() {
        final InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the query field's window token with no flags.
        imm.hideSoftInputFromWindow(views.query.getWindowToken(), 0);
    }

    public final void setQuery(@NonNull String query) {
        views.query.setText(query);
        // Puts the cursor after the last character; for "cat" the selection index is 3.
        views.query.setSelection(query.length());
        // Moving focus to the close button takes it off the query field. If the field had focus,
        // this fires its focus-change listener.
        views.close.requestFocus();
    }

    /** DOWN is intercepted only while the bar itself owns focus. */
    @Override
    public final boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // hasFocus() is true when this view or any descendant holds focus. Other keys, and DOWN
        // while focus is elsewhere, go to the normal dispatch.
        if (event.getKeyCode() != KeyEvent.KEYCODE_DPAD_DOWN || !hasFocus()) {
            return super.dispatchKeyEvent(event);
        }
        // Focus on the bar: DOWN is consumed for both its ACTION_DOWN and ACTION_UP;
        // only ACTION_DOWN hides the keyboard and notifies the screen.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            hideKeyboard();
            final FindBarCallback callback = this.callback;
            if (callback != null) {
                callback.onFindBarDown();
            }
        }
        // Returning true consumes the event, so the default dispatch never moves focus out of the
        // bar on DOWN.
        return true;
    }

    @Nullable
    public FindBarCallback getCallback() {
        return this.callback;
    }

    public void setCallback(@Nullable FindBarCallback callback) {
        this.callback = callback;
    }
}
