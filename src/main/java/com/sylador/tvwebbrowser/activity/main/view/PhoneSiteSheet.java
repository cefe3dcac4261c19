/*
 * Implements the site-settings bottom sheet, built the same way as the menu sheet: it inflates the
 * layout, requires its three child views, starts GONE, and sends scrim clicks to a
 * SheetClickListener. setInsets gives the side insets to the SheetMeasurer, stores the bottom
 * inset in a field and requests layout; onMeasure runs the measurer on the sheet before the normal
 * pass. hide() runs only while the back callback is enabled, disables it, fades the scrim and
 * slides the sheet down by its own height.
 */
package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import unnamed.BackCallback;
import unnamed.DimenIds;
import unnamed.LayoutIds;
import unnamed.MeasureCallback;
import unnamed.SheetClickListener;
import unnamed.SheetMeasurer;
import unnamed.SheetRunnable;
import unnamed.SiteSheetViews;
import unnamed.ViewIds;

// Bottom sheet with the site settings.
public final class PhoneSiteSheet extends FrameLayout {
    /**
     * Stored rather than applied as padding here. It only changes through setInsets, and it is 0
     * until that is first called.
     */
    public int bottomInset;
    public final SiteSheetViews views;
    public final int paddingBottom;
    public final int paddingHorizontal;
    public final BackCallback backCallback;
    public final SheetMeasurer sheetMeasurer;

    public PhoneSiteSheet(@NonNull Context context) {
        this(context, null);
    }

    public PhoneSiteSheet(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.view_phone_site_sheet, this);
        // id follows each lookup, so a failure reports the exact missing view.
        int id = ViewIds.llSheet;
        LinearLayout llSheet = (LinearLayout) ViewBindings.findChildViewById(this, id);
        if (llSheet != null) {
            id = ViewIds.vScrim;
            View vScrim = ViewBindings.findChildViewById(this, id);
            if (vScrim != null) {
                id = ViewIds.vSiteSettings;
                SiteSettingsView vSiteSettings = (SiteSettingsView) ViewBindings.findChildViewById(this, id);
                if (vSiteSettings != null) {
                    views = new SiteSheetViews(
                            this,
                            llSheet,
                            vScrim,
                            vSiteSettings
                    );
                    // Both sizes are fixed pixel values read once from dimension resources.
                    paddingBottom = getResources().getDimensionPixelSize(DimenIds.ds_phone_sheet_padding_bottom);
                    paddingHorizontal = getResources().getDimensionPixelSize(DimenIds.ds_phone_sheet_padding_horizontal);
                    backCallback = new BackCallback(this, (byte) 13);
                    setVisibility(View.GONE);
                    vScrim.setOnClickListener(new SheetClickListener(this, (byte) 4));
                    sheetMeasurer = new SheetMeasurer(context);
                    return;
                }
            }
        }
        Intrinsics.throwJavaNpe("Missing required view with ID: ".concat(getResources().getResourceName(id)));
        throw null;
    }

    public @NonNull BackCallback getBackCallback() {
        return backCallback;
    }

    /**
     * Every value is kept as the caller gives it. The requestLayout call makes onMeasure run the
     * measurer again with the new sides.
     */
    public void setInsets(int left, int right, int bottom) {
        sheetMeasurer.left = left;
        sheetMeasurer.right = right;
        this.bottomInset = bottom;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        sheetMeasurer.measure(views.sheet, View.MeasureSpec.getSize(widthMeasureSpec), new MeasureCallback(this, (byte) 7));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public @NonNull SiteSettingsView getSiteSettings() {
        return views.siteSettings;
    }

    public void hide() {
        // A second call during the 200 ms slide returns here, because the flag is cleared before
        // the animation starts.
        if (getVisibility() != View.VISIBLE || !backCallback.isEnabled()) {
            return;
        }
        backCallback.setEnabled(false);
        View scrim = views.scrim;
        View sheet = views.sheet;
        scrim.animate().alpha(0f).setDuration(200).start();
        sheet.animate()
                .translationY(sheet.getHeight())
                .setDuration(200)
                .withEndAction(new SheetRunnable(this, (byte) 0))
                .start();
    }
}
