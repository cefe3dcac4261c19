/*
 * A popup menu that builds one row per PopupMenuItem into a scrolling list and places that list
 * next to a source view. show() is a static entry point whose defaults bitmask chooses which
 * arguments fall back to their default values. It rebuilds the rows, sizes the panel, marks the
 * source view as activated, positions the panel through showAnchored from the superclass, and then
 * moves it above the source when it would run past the bottom margin. onDismissed() clears the
 * activated mark set by show().
 */
package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;


import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import unnamed.PopupMenuItem;
import unnamed.ViewClickListener;
import unnamed.LayoutIds;
import unnamed.DimenIds;
import unnamed.ViewIds;
import unnamed.PopupMenuBinding;

public final class PopupMenuView extends AnchoredOverlayView {
    public View selectedView;
    public final PopupMenuBinding binding;
    public final int menuWidth;

    /**
     * Example: defaults = 8 | 32 anchors to source and uses menuWidth, while offset, source
     * activation and selectedIndex keep the values passed in.
     */
    public static void show(PopupMenuView popupMenuView, View source, List items, View anchorView, int offset, Integer widthRes, int selectedIndex, int defaults) {
        // Each set bit of defaults replaces the matching argument with its default value
        View anchor = (defaults & 8) != 0 ? source : anchorView;
        if ((defaults & 16) != 0) {
            offset = 0;
        }
        Integer widthResId = (defaults & 32) != 0 ? null : widthRes;
        boolean activateSource = (defaults & 64) == 0;
        int focusIndex = (defaults & 128) != 0 ? 0 : selectedIndex;
        LayoutInflater inflater = LayoutInflater.from(popupMenuView.getContext());
        PopupMenuBinding binding = popupMenuView.binding;
        LinearLayout llMenu = binding.llMenu;
        ScrollView svMenu = binding.svMenu;
        // Old rows are cleared first, so the same view can be shown again and again with different
        // items.
        llMenu.removeAllViews();
        Iterator it = items.iterator();
        int index = 0;
        View focusRow = null;
        while (it.hasNext()) {
            int nextIndex = index + 1;
            PopupMenuItem item = (PopupMenuItem) it.next();
            // A separator comes before every row except the first, so separators appear only
            // between rows.
            if (index > 0) {
                inflater.inflate(LayoutIds.view_popup_menu_separator, llMenu, true);
            }
            View rowView = inflater.inflate(LayoutIds.view_popup_menu_row, llMenu, false);
            llMenu.addView(rowView);
            int id = ViewIds.ivIcon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rowView, id);
            if (imageView != null) {
                id = ViewIds.tvLabel;
                TextView textView = (TextView) ViewBindings.findChildViewById(rowView, id);
                if (textView != null) {
                    LinearLayout row = (LinearLayout) rowView;
                    Boolean checked = item.checked;
                    imageView.setImageResource(item.iconRes);
                    // A null checked value leaves the icon visible and the row's activated state
                    // unchanged. Otherwise an unchecked item keeps its space in the row but hides
                    // its icon.
                    if (checked != null) {
                        imageView.setVisibility(checked.booleanValue() ? View.VISIBLE : View.INVISIBLE);
                        row.setActivated(checked);
                    }
                    textView.setText(item.label);
                    // Disabled items are only dimmed to 40% alpha; they still get the click
                    // listener.
                    row.setAlpha(item.enabled ? 1.0f : 0.4f);
                    row.setOnClickListener(new ViewClickListener(item, popupMenuView, (byte) 11));
                    // The first row is taken as a fallback, so if selectedIndex matches no row the
                    // focus goes to the first row.
                    if (index == focusIndex || focusRow == null) {
                        focusRow = row;
                    }
                    index = nextIndex;
                } else {
                    Intrinsics.throwJavaNpe("Missing required view with ID: ".concat(rowView.getResources().getResourceName(id)));
                    return;
                }
            } else {
                Intrinsics.throwJavaNpe("Missing required view with ID: ".concat(rowView.getResources().getResourceName(id)));
                return;
            }
        }
        int bottomMargin = popupMenuView.getResources().getDimensionPixelSize(DimenIds.ds_bookmarks_panel_margin_bottom);
        ViewGroup.LayoutParams layoutParams = svMenu.getLayoutParams();
        layoutParams.width = widthResId == null ? popupMenuView.menuWidth : popupMenuView.getResources().getDimensionPixelSize(widthResId.intValue());
        svMenu.setLayoutParams(layoutParams);
        svMenu.scrollTo(0, 0);
        // An empty item list leaves focusRow null, so the source is not activated and nothing is
        // shown.
        if (activateSource && focusRow != null) {
            source.setActivated(true);
            popupMenuView.selectedView = source;
        }
        if (focusRow != null) {
            popupMenuView.showAnchored(source, offset, focusRow, anchor, bottomMargin);
            ViewParent parent = popupMenuView.getParent();
            int height = ((View) parent).getHeight();
            FrameLayout.LayoutParams menuParams = (FrameLayout.LayoutParams) svMenu.getLayoutParams();
            // The panel is measured at its exact width with no height limit, giving the full
            // height of its content.
            svMenu.measure(View.MeasureSpec.makeMeasureSpec(menuParams.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            int measuredHeight = svMenu.getMeasuredHeight();
            int topMargin = menuParams.topMargin;
            if (topMargin + measuredHeight <= height - bottomMargin) {
                return;
            }
            // Not enough room below: move the menu above the source view
            menuParams.topMargin = Math.max(bottomMargin, (topMargin - source.getHeight()) - measuredHeight);
            svMenu.setLayoutParams(menuParams);
        }
    }

    @Override
    public final void onDismissed() {
        // Drops the activated mark that show() put on the source view, so the anchor button no
        // longer looks selected once the menu is gone.
        View view = this.selectedView;
        if (view != null) {
            view.setActivated(false);
        }
        this.selectedView = null;
    }

    @Override
    public View getPanel() {
        return this.binding.svMenu;
    }

    /**
     * Uses the same nested lookup as the row code: id holds the last ID tried, so the thrown
     * message names the missing view. The width from resources is the fallback when show() gets no
     * width resource.
     */
    public PopupMenuView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(LayoutIds.view_popup_menu, this);
        int id = ViewIds.llMenu;
        LinearLayout llMenu = (LinearLayout) ViewBindings.findChildViewById(this, id);
        if (llMenu != null) {
            id = ViewIds.svMenu;
            ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(this, id);
            if (scrollView != null) {
                this.binding = new PopupMenuBinding(this, llMenu, scrollView);
                this.menuWidth = getResources().getDimensionPixelSize(DimenIds.ds_bookmark_menu_width);
                // Clips the scrolling list to its outline, so rows do not draw past the panel's
                // background shape.
                scrollView.setClipToOutline(true);
                return;
            }
        }
        Intrinsics.throwJavaNpe("Missing required view with ID: ".concat(getResources().getResourceName(id)));
        throw null;
    }

    public PopupMenuView(Context context) {
        this(context, null);
    }
}
