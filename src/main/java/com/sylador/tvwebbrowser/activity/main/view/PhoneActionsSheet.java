/*
 * A full-screen overlay that shows a list of action rows in a sheet over a dimming scrim. show
 * rebuilds the rows from PopupMenuItem values, enables and raises the back callback, fades the
 * scrim in and posts a runnable for the hidden sheet. hide runs only while the sheet is visible
 * and back handling is enabled; it fades the scrim out and slides the sheet down before its end
 * action runs. Side insets live in sheetMeasurer, which sizes the sheet during each onMeasure
 * before the normal measure pass.
 */
package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;


import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ActionsSheetViews;
import unnamed.BackCallback;
import unnamed.DimenIds;
import unnamed.LayoutIds;
import unnamed.MeasureCallback;
import unnamed.PopupMenuItem;
import unnamed.SheetClickListener;
import unnamed.SheetMeasurer;
import unnamed.SheetRunnable;
import unnamed.ViewClickListener;
import unnamed.ViewIds;

public final class PhoneActionsSheet extends FrameLayout {

    public final ActionsSheetViews views;

    public final int paddingBottom;
    public final int paddingHorizontal;
    public final BackCallback backCallback;

    /**
     * Holds the left and right insets from setInsets and measures the sheet from the overlay
     * width.
     */
    public final SheetMeasurer sheetMeasurer;
    /**
     * Stored by setInsets together with a layout request; the shown code does not read it.
     */
    public int topInset;

    public PhoneActionsSheet(Context context) {
        this(context, null);
    }

    public PhoneActionsSheet(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(LayoutIds.view_phone_actions_sheet, this);

        int id = ViewIds.llHeader;
        LinearLayout llHeader = (LinearLayout) ViewBindings.findChildViewById(this, id);
        if (llHeader != null) {
            id = ViewIds.llItems;
            LinearLayout llItems = (LinearLayout) ViewBindings.findChildViewById(this, id);
            if (llItems != null) {
                id = ViewIds.llSheet;
                LinearLayout llSheet = (LinearLayout) ViewBindings.findChildViewById(this, id);
                if (llSheet != null) {
                    id = ViewIds.tvCaption;
                    TextView tvCaption = (TextView) ViewBindings.findChildViewById(this, id);
                    if (tvCaption != null) {
                        id = ViewIds.tvTitle;
                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(this, id);
                        if (tvTitle != null) {
                            id = ViewIds.vHeaderSeparator;
                            View vHeaderSeparator = ViewBindings.findChildViewById(this, id);
                            if (vHeaderSeparator != null) {
                                id = ViewIds.vScrim;
                                View vScrim = ViewBindings.findChildViewById(this, id);
                                if (vScrim != null) {
                                    this.views = new ActionsSheetViews(this,
                                            llHeader,
                                            llItems,
                                            llSheet,
                                            tvCaption,
                                            tvTitle,
                                            vHeaderSeparator,
                                            vScrim);

                                    paddingBottom = getResources().getDimensionPixelSize(DimenIds.ds_phone_sheet_padding_bottom);
                                    paddingHorizontal = getResources().getDimensionPixelSize(DimenIds.ds_phone_sheet_padding_horizontal);

                                    this.backCallback = new BackCallback(this, (byte) 7);

                                    // Starts hidden; show makes the overlay visible.
                                    setVisibility(View.GONE);
                                    vScrim.setOnClickListener(new SheetClickListener(this, (byte) 2));

                                    this.sheetMeasurer = new SheetMeasurer(context);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the ID of the first child whose lookup returned null.
        Intrinsics.throwJavaNpe("Missing required view with ID: ".concat(getResources().getResourceName(id)));
        throw null;
    }

    /**
     * requestLayout makes onMeasure run again, so sheetMeasurer sizes the sheet with the new side
     * insets.
     */
    public final void setInsets(int leftInset, int rightInset, int topInset) {
        this.sheetMeasurer.left = leftInset;
        this.sheetMeasurer.right = rightInset;
        this.topInset = topInset;
        requestLayout();
    }

    

    public final void hide() {
        // Disabling the callback first makes a second hide during the 200 ms animation a no-op, so
        // the end action is scheduled once.
        if (getVisibility() == View.VISIBLE && backCallback.isEnabled()) {
            backCallback.setEnabled(false);

            
            views.vScrim.animate().alpha(0.0f).setDuration(200L).start();

            LinearLayout sheet = views.llSheet;
            // Moving down by its own height puts the sheet just below its resting place; the end
            // action runs only if the animation ends normally.
            sheet.animate()
                    .translationY(sheet.getHeight())
                    .setDuration(200L)
                    .withEndAction(new SheetRunnable(this, (byte) 0))
                    .start();
        }
    }

    /**
     * A null title hides both the header and its separator, and a null caption hides the caption;
     * the text is set either way.
     */
    public final void show(String title, String caption, List items) {
        views.llHeader.setVisibility(title != null ? View.VISIBLE : View.GONE);
        views.vHeaderSeparator.setVisibility(title != null ? View.VISIBLE : View.GONE);
        
        views.tvTitle.setText(title);
        
        views.tvCaption.setText(caption);
        
        views.tvCaption.setVisibility(caption != null ? View.VISIBLE : View.GONE);
        
        // Clearing first keeps rows from an earlier show from piling up.
        views.llItems.removeAllViews();
        Iterable<PopupMenuItem> entries = items;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (PopupMenuItem it : entries) {
            final PopupMenuItem item = it;
            // Inflated without attaching, then added, so the row gets layout params from llItems.
            LinearLayout view = (LinearLayout) inflater.inflate(LayoutIds.view_phone_actions_row, views.llItems, false);
            views.llItems.addView(view);
            
            int id = ViewIds.ivIcon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = ViewIds.tvLabel;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    imageView.setImageResource(item.iconRes);
                    
                    Boolean checked = item.checked;
                    // A null checked value leaves the icon as inflated; false makes it INVISIBLE,
                    // which keeps its space so labels stay aligned.
                    if (checked != null) {
                        imageView.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
                    }
                    
                    textView.setText(item.label);
                    // Disabled items are drawn at 40% opacity but still get a click listener.
                    view.setAlpha(item.enabled ? 1.0f : 0.4f);
                    view.setOnClickListener(new ViewClickListener(item, this, (byte) 3));
                    continue;
                }
            }
            Intrinsics.throwJavaNpe("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            return;
        }
        
        
        
        // Cancelling stops any running hide, and a cancelled ViewPropertyAnimator does not run its
        // end action, so that action can't act after the sheet reopens.
        views.vScrim.animate().cancel();
        views.llSheet.animate().cancel();
        setVisibility(View.VISIBLE);
        backCallback.setEnabled(true);
        // Above the panel that opened it, it takes back first.
        backCallback.raise(this);
        // The scrim is reset to fully transparent, then fades to opaque over 200 ms.
        views.vScrim.setAlpha(0.0f);
        views.vScrim.animate().alpha(1.0f).setDuration(200L).start();
        // INVISIBLE keeps the sheet in layout but undrawn until the posted runnable runs on a
        // later turn of the main thread.
        views.llSheet.setVisibility(View.INVISIBLE);
        views.llSheet.post(new SheetRunnable(this, (byte) 1));
    }

    public final BackCallback getBackCallback() {
        return backCallback;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        SheetMeasurer sheetMeasurer = this.sheetMeasurer;
        
        LinearLayout sheet = views.llSheet;
        // Only the width size from the spec goes to sheetMeasurer; the normal measure pass runs
        // after it.
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        MeasureCallback callback = new MeasureCallback(this, (byte) 4);
        sheetMeasurer.measure(sheet, size, callback);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    
}
