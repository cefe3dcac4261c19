/*
 * Find-in-page bar that inflates its layout, binds six child views, and styles itself as a
 * horizontal, vertically centred, padded bar that starts hidden. Outside the layout editor, each
 * of these events goes to a listener tied to this bar: text changes, editor actions and focus
 * changes in the query field, and clicks on the previous, next and close buttons. The callback is
 * assigned from outside through its setter; this code only stores it and hands it back.
 */
package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;


import androidx.viewbinding.ViewBindings;
import unnamed.DimenIds;
import unnamed.DrawableIds;
import unnamed.EditorActionListener;
import unnamed.FindBarBinding;
import unnamed.FindBarCallback;
import unnamed.FindBarClickListener;
import unnamed.FocusChangeListener;
import unnamed.LayoutIds;
import unnamed.SearchTextWatcher;
import unnamed.ViewIds;

/**
 * Inline find-in-page bar for the phone layout: query field, previous, next
 * and close buttons and a match counter. Hidden by default.
 */
public final class PhoneFindBar extends LinearLayout {

    /**
     * Holds the six child views found in the constructor.
     */
    public final FindBarBinding binding;
    public FindBarCallback callback;
    public boolean searchActive;

    public PhoneFindBar(Context context) { this(context, null); }

    public PhoneFindBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.view_phone_find_bar, this);

        // Look up the child views; a missing one is reported by its resource name.
        int id = ViewIds.etQuery;
        // Each lookup stores its resource id in id first, so the exception names the first missing
        // child; if ibNext is absent, id is ViewIds.ibNext when it is thrown.
        EditText queryInput = (EditText) ViewBindings.findChildViewById(this, id);
        if (queryInput != null) {
            id = ViewIds.ibClose;
            ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(this, id);
            if (closeButton != null) {
                id = ViewIds.ibNext;
                ImageButton nextButton = (ImageButton) ViewBindings.findChildViewById(this, id);
                if (nextButton != null) {
                    id = ViewIds.ibPrevious;
                    ImageButton previousButton = (ImageButton) ViewBindings.findChildViewById(this, id);
                    if (previousButton != null) {
                        id = ViewIds.llPill;
                        LinearLayout pillLayout = (LinearLayout) ViewBindings.findChildViewById(this, id);
                        if (pillLayout != null) {
                            id = ViewIds.tvCount;
                            TextView counter = (TextView) ViewBindings.findChildViewById(this, id);
                            if (counter != null) {
                                binding = new FindBarBinding(this, queryInput, closeButton, nextButton,
                                        previousButton, pillLayout, counter);

                                // Horizontal bar, centred vertically, hidden until shown.
                                setOrientation(HORIZONTAL);
                                setGravity(android.view.Gravity.CENTER_VERTICAL);
                                setBackgroundResource(DrawableIds.ds_phone_bar_bg);
                                // Both paddings are read in pixels from dimension resources; the
                                // vertical one goes on top and bottom, the horizontal one on both
                                // sides.
                                int pad = getResources().getDimensionPixelSize(DimenIds.ds_phone_bar_padding_vertical);
                                int hPad = getResources().getDimensionPixelSize(DimenIds.ds_phone_bar_padding_horizontal);
                                setPadding(hPad, pad, hPad, pad);
                                // Starts hidden; nothing in this class makes it visible.
                                setVisibility(GONE);

                                // isInEditMode is true when layout design tools render the view,
                                // so the listeners are attached only at run time.
                                if (!isInEditMode()) {
                                    queryInput.addTextChangedListener(
                                            new SearchTextWatcher(this, (byte) 5));
                                    queryInput.setOnEditorActionListener(
                                            new EditorActionListener(this, (byte) 3));
                                    queryInput.setOnFocusChangeListener(
                                            new FocusChangeListener(this, (byte) 4));
                                    // Previous, next and close share one listener class, told
                                    // apart by the code passed in.
                                    previousButton.setOnClickListener(
                                            new FindBarClickListener(this, (byte) 0));
                                    nextButton.setOnClickListener(
                                            new FindBarClickListener(this, (byte) 1));
                                    closeButton.setOnClickListener(
                                            new FindBarClickListener(this, (byte) 2));
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(id)));
    }

    public FindBarCallback getCallback() { return callback; }
    /**
     * Stored as given; null is accepted.
     */
    public void setCallback(FindBarCallback callback) { this.callback = callback; }
}
