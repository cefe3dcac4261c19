/*
 * Implements the phone menu as a bottom sheet: the constructor inflates the layout, checks that
 * every child view exists, and gives each menu row its own MenuRowAction through bindRowClick. The
 * sheet starts GONE. hide() slides the scroll view down by its own height while the scrim fades
 * out, and it only runs while the back callback is enabled, clearing that flag first. setInsets
 * passes the side insets to the SheetMeasurer and adds the bottom inset to the sheet's padding,
 * then requests layout so onMeasure runs the measurer again before the normal FrameLayout pass.
 * setBookmarked updates the bookmark row's activated state, icon and label together.
 */
package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.sylador.tvwebbrowser.TVBro;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import unnamed.AppContextHolder;
import unnamed.BackCallback;
import unnamed.DimenIds;
import unnamed.DrawableIds;
import unnamed.LayoutIds;
import unnamed.MenuCallback;
import unnamed.MenuRowAction;
import unnamed.MenuSheetViews;
import unnamed.MeasureCallback;
import unnamed.RowClickListener;
import unnamed.SheetClickListener;
import unnamed.SheetMeasurer;
import unnamed.SheetRunnable;
import unnamed.StringResources;
import unnamed.ViewIds;

// Bottom sheet with the browser menu rows.
public final class PhoneMenuSheet extends FrameLayout {
    /**
     * Starts as null and is only read or written through getCallback and setCallback; nothing in
     * this class calls it.
     */
    public MenuCallback callback;
    public boolean animating = false;
    /**
     * Built once in the constructor, and only after every lookup succeeds, so each view it holds
     * is non-null.
     */
    public final MenuSheetViews views;
    /**
     * Base bottom padding in pixels. setInsets always adds the new inset to this fixed value, so
     * repeated calls replace the inset rather than stacking it.
     */
    public final int paddingBottom;
    /**
     * hide() acts only while this callback is enabled and disables it before animating, so its
     * flag is the guard against closing the sheet twice.
     */
    public final BackCallback backCallback;
    /**
     * Receives the left and right insets from setInsets and runs at the start of every onMeasure
     * pass.
     */
    public final SheetMeasurer sheetMeasurer;

    public PhoneMenuSheet(@NonNull Context context) {
        this(context, null);
    }

    public PhoneMenuSheet(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.view_phone_menu_sheet, this);
        // id is reassigned before each lookup, so when a lookup fails it still holds the missing
        // view's id for the error message. For example, if llForward is absent, the exception
        // names ViewIds.llForward's resource. The lookups run in a fixed order, and the first
        // missing view ends the search.
        int id = ViewIds.ivBookmark;
        ImageView ivBookmark = (ImageView) ViewBindings.findChildViewById(this, id);
        if (ivBookmark != null) {
            id = ViewIds.llBookmark;
            LinearLayout llBookmark = (LinearLayout) ViewBindings.findChildViewById(this, id);
            if (llBookmark != null) {
                id = ViewIds.llBookmarks;
                LinearLayout llBookmarks = (LinearLayout) ViewBindings.findChildViewById(this, id);
                if (llBookmarks != null) {
                    id = ViewIds.llDownloads;
                    LinearLayout llDownloads = (LinearLayout) ViewBindings.findChildViewById(this, id);
                    if (llDownloads != null) {
                        id = ViewIds.llFindInPage;
                        LinearLayout llFindInPage = (LinearLayout) ViewBindings.findChildViewById(this, id);
                        if (llFindInPage != null) {
                            id = ViewIds.llForward;
                            LinearLayout llForward = (LinearLayout) ViewBindings.findChildViewById(this, id);
                            if (llForward != null) {
                                id = ViewIds.llHistory;
                                LinearLayout llHistory = (LinearLayout) ViewBindings.findChildViewById(this, id);
                                if (llHistory != null) {
                                    id = ViewIds.llIncognito;
                                    LinearLayout llIncognito = (LinearLayout) ViewBindings.findChildViewById(this, id);
                                    if (llIncognito != null) {
                                        id = ViewIds.llNewTab;
                                        LinearLayout llNewTab = (LinearLayout) ViewBindings.findChildViewById(this, id);
                                        if (llNewTab != null) {
                                            id = ViewIds.llSettings;
                                            LinearLayout llSettings = (LinearLayout) ViewBindings.findChildViewById(this, id);
                                            if (llSettings != null) {
                                                id = ViewIds.llSheet;
                                                LinearLayout llSheet = (LinearLayout) ViewBindings.findChildViewById(this, id);
                                                if (llSheet != null) {
                                                    id = ViewIds.svSheet;
                                                    ScrollView svSheet = (ScrollView) ViewBindings.findChildViewById(this, id);
                                                    if (svSheet != null) {
                                                        id = ViewIds.tvBookmark;
                                                        TextView tvBookmark = (TextView) ViewBindings.findChildViewById(this, id);
                                                        if (tvBookmark != null) {
                                                            id = ViewIds.vScrim;
                                                            View vScrim = ViewBindings.findChildViewById(this, id);
                                                            if (vScrim != null) {
                                                                id = ViewIds.vSiteSettings;
                                                                SiteSettingsView vSiteSettings = (SiteSettingsView) ViewBindings.findChildViewById(this,
                                                                        id);
                                                                if (vSiteSettings != null) {
                                                                    // Reached only when all fifteen lookups return
                                                                    // non-null views, which is why the views bundle can
                                                                    // be a final field.
                                                                    views = new MenuSheetViews(
                                                                            this,
                                                                            ivBookmark,
                                                                            llBookmark,
                                                                            llBookmarks,
                                                                            llDownloads,
                                                                            llFindInPage,
                                                                            llForward,
                                                                            llHistory,
                                                                            llIncognito,
                                                                            llNewTab,
                                                                            llSettings,
                                                                            llSheet,
                                                                            svSheet,
                                                                            tvBookmark,
                                                                            vScrim,
                                                                            vSiteSettings
                                                                    );
                                                                    paddingBottom = getResources().getDimensionPixelSize(DimenIds.ds_phone_sheet_padding_bottom);
                                                                    backCallback = new BackCallback(this, (byte) 11);
                                                                    // Starting as GONE makes hide() return early until
                                                                    // other code shows the sheet.
                                                                    setVisibility(View.GONE);

                                                                    vScrim.setOnClickListener(new SheetClickListener(this, (byte) 3));
                                                                    // AppContextHolder.appContext must be set before any
                                                                    // PhoneMenuSheet is built, including one inflated
                                                                    // from XML. If it is not set, construction fails
                                                                    // with IllegalStateException before any row listener
                                                                    // is attached.
                                                                    TVBro appContext = AppContextHolder.appContext;
                                                                    if (appContext == null) {
                                                                        Intrinsics.throwIllegalState("AppContext is not initialized");
                                                                        throw null;
                                                                    }
                                                                    // The incognito row's activated state is read only
                                                                    // once, here. Nothing in this class updates it
                                                                    // later.
                                                                    llIncognito.setActivated(appContext.isIncognito());
                                                                    // Each row gets a fresh MenuRowAction bound to this
                                                                    // sheet, with its own tag. bindRowClick replaces any
                                                                    // click listener the layout set on the row.
                                                                    bindRowClick(llForward, new MenuRowAction(this, (byte) 1));
                                                                    bindRowClick(llNewTab, new MenuRowAction(this, (byte) 2));
                                                                    bindRowClick(llIncognito, new MenuRowAction(this, (byte) 3));
                                                                    bindRowClick(llBookmark, new MenuRowAction(this, (byte) 4));
                                                                    bindRowClick(llFindInPage, new MenuRowAction(this, (byte) 5));
                                                                    bindRowClick(llHistory, new MenuRowAction(this, (byte) 6));
                                                                    bindRowClick(llBookmarks, new MenuRowAction(this, (byte) 7));
                                                                    bindRowClick(llDownloads, new MenuRowAction(this, (byte) 8));
                                                                    bindRowClick(llSettings, new MenuRowAction(this, (byte) 0));
                                                                    // The measurer is assigned last. setInsets and
                                                                    // onMeasure both dereference it, and they only run
                                                                    // after construction.
                                                                    sheetMeasurer = new SheetMeasurer(context);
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
                }
            }
        }
        // Reached only when a lookup returned null. The Kotlin intrinsic throws
        // NullPointerException with the resource name, and the trailing throw marks the path as
        // ending, so Java's definite-assignment rule for the final fields holds.
        Intrinsics.throwJavaNpe("Missing required view with ID: ".concat(getResources().getResourceName(id)));
        throw null;
    }

    /**
     * Every click on the row goes through a RowClickListener that wraps the action together with
     * this sheet. Calling this again for the same row replaces the earlier listener.
     */
    public void bindRowClick(@NonNull LinearLayout row, @NonNull Function0<?> action) {
        row.setOnClickListener(new RowClickListener(this, action, (byte) 7));
    }

    public @Nullable MenuCallback getCallback() {
        return callback;
    }

    public void setCallback(@Nullable MenuCallback callback) {
        this.callback = callback;
    }

    /**
     * Side insets go to the measurer rather than to padding. The bottom inset is added to the base
     * padding: with paddingBottom 16 px and bottom 48 px, the sheet's bottom padding becomes 64
     * px.
     */
    public void setInsets(int left, int right, int bottom) {
        sheetMeasurer.left = left;
        sheetMeasurer.right = right;
        View sheetLayout = views.sheetLayout;
        sheetLayout.setPadding(
                sheetLayout.getPaddingLeft(),
                sheetLayout.getPaddingTop(),
                sheetLayout.getPaddingRight(),
                paddingBottom + bottom
        );
        // Needed so onMeasure runs again and the measurer uses the new left and right values.
        requestLayout();
    }

    public void hide() {
        if (getVisibility() != View.VISIBLE || !backCallback.isEnabled()) {
            return;
        }
        // Disabled before the animation starts, so a second hide() during the 200 ms slide hits
        // the guard and returns.
        backCallback.setEnabled(false);
        View scrim = views.scrim;
        View sheet = views.scrollView;
        scrim.animate().alpha(0f).setDuration(200).start();
        // Translating by the sheet's current height moves it fully below its resting place.
        // ViewPropertyAnimator skips the end action if this animation is cancelled.
        sheet.animate()
                .translationY(sheet.getHeight())
                .setDuration(200)
                .withEndAction(new SheetRunnable(this, (byte) 0))
                .start();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size part of the width spec is passed on, not its mode. The measurer runs
        // before super.onMeasure in every pass.
        sheetMeasurer.measure(views.scrollView, View.MeasureSpec.getSize(widthMeasureSpec), new MeasureCallback(this, (byte) 5));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public @NonNull SiteSettingsView getSiteSettings() {
        return views.siteSettings;
    }

    /**
     * Keeps the row's activated state, the star icon and the label in step. false restores the
     * add-bookmark icon and text.
     */
    public void setBookmarked(boolean bookmarked) {
        views.bookmarkRow.setActivated(bookmarked);
        views.ivBookmark.setImageResource(bookmarked ? DrawableIds.ic_star : DrawableIds.ic_favorites);
        views.tvBookmark.setText(bookmarked ? StringResources.bookmarked : StringResources.add_bookmark);
    }

    public @NonNull BackCallback getBackCallback() {
        return backCallback;
    }
}
