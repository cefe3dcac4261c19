/*
 * Implements a full-screen settings overlay that starts GONE and is clickable, so touches on it do
 * not reach views underneath. The constructor inflates the layout, requires every child view, and
 * wires the back and restart buttons to SettingsClickListener instances. hide() resets the rows,
 * drops focus and the soft keyboard, hides the actions sheet, resets the navigator, disables the
 * back callback and fades the view out while shifting it down. setInsets puts the bottom or
 * keyboard inset either on the root view or on the scroll content, depending on whether the
 * categories list is showing.
 */
package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ThemeUtils;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import unnamed.ActionRunner;
import unnamed.AttrIds;
import unnamed.BackCallback;
import unnamed.LayoutIds;
import unnamed.SettingsClickListener;
import unnamed.SettingsNavigator;
import unnamed.SettingsViews;
import unnamed.ViewIds;

// Settings overlay.
public final class PhoneSettingsView extends RelativeLayout {
    /**
     * Must be assigned by other code before hide() runs. If it is missing, hide() throws
     * UninitializedPropertyAccessException naming "navigator".
     */
    public SettingsNavigator navigator;
    /**
     * Must likewise be set before hide(). If it is missing, hide() throws naming "sheet" before
     * the navigator is touched.
     */
    public PhoneActionsSheet actionsSheet;
    public int[] insets = new int[5]; // left, top, right, bottom, ime
    public final BackCallback backCallback = new BackCallback(this, (byte) 12);
    public final SettingsViews views;

    public PhoneSettingsView(Context context) {
        this(context, null);
    }

    public PhoneSettingsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ThemeUtils.getThemeAttrColor(context, AttrIds.tbColorDsBgChrome));
        setClickable(true);
        setVisibility(View.GONE);

        LayoutInflater.from(context).inflate(LayoutIds.view_phone_settings, this);
        // As in the other views, id holds the id of the last lookup, so the exception names the
        // first missing view.
        int id = ViewIds.btnRestart;
        TextView btnRestart = (TextView) ViewBindings.findChildViewById(this, id);
        if (btnRestart != null) {
            id = ViewIds.ibBack;
            ImageButton ibBack = (ImageButton) ViewBindings.findChildViewById(this, id);
            if (ibBack != null) {
                id = ViewIds.llCategories;
                LinearLayout llCategories = (LinearLayout) ViewBindings.findChildViewById(this, id);
                if (llCategories != null) {
                    id = ViewIds.llRestart;
                    LinearLayout llRestart = (LinearLayout) ViewBindings.findChildViewById(this, id);
                    if (llRestart != null) {
                        id = ViewIds.svContent;
                        NestedScrollView svContent = (NestedScrollView) ViewBindings.findChildViewById(this, id);
                        if (svContent != null) {
                            id = ViewIds.tvTitle;
                            TextView tvTitle = (TextView) ViewBindings.findChildViewById(this, id);
                            if (tvTitle != null) {
                                id = ViewIds.vRows;
                                SettingsRowsView vRows = (SettingsRowsView) ViewBindings.findChildViewById(this, id);
                                if (vRows != null) {
                                    views = new SettingsViews(
                                            this,
                                            btnRestart,
                                            ibBack,
                                            llCategories,
                                            llRestart,
                                            svContent,
                                            tvTitle,
                                            vRows
                                    );

                                    ibBack.setOnClickListener(new SettingsClickListener(this, (byte) 0));
                                    btnRestart.setOnClickListener(new SettingsClickListener(this, (byte) 1));
                                    vRows.setTouch(true);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown when any lookup fails, which keeps the final views field from being left
        // unassigned.
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(id)));
    }

    public @NonNull BackCallback getBackCallback() {
        return backCallback;
    }

    public void hide() {
        // Only visibility is checked here, not the back callback's flag as the sheets do.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        // The rows are reset first. Focus is then cleared after the keyboard is hidden, because
        // hiding needs the focused view's window token.
        views.vRows.reset();
        View focus = findFocus();
        if (focus != null) {
            InputMethodManager imm = getContext().getSystemService(InputMethodManager.class);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
            focus.clearFocus();
        }
        PhoneActionsSheet sheet = actionsSheet;
        if (sheet == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sheet");
            throw null;
        }
        sheet.hide();
        SettingsNavigator settingsNavigator = navigator;
        if (settingsNavigator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigator");
            throw null;
        }
        settingsNavigator.reset();
        // Cancelling first stops any fade already running so this animation starts from the
        // current alpha. For a 2000 px tall view, the fade also moves it down by 100 px.
        backCallback.setEnabled(false);
        animate().cancel();
        animate()
                .alpha(0f)
                .translationY(getHeight() * 0.05f)
                .setDuration(200)
                .withEndAction(new ActionRunner(this, (byte) 10))
                .start();
    }

    public void setInsets(int left, int top, int right, int bottom, int ime) {
        // While the categories list is visible, the root gets the larger of the bottom and
        // keyboard insets and the scroll view gets none; otherwise the reverse. For example,
        // bottom 48 and ime 300 gives 300 px.
        setPadding(left, top, right, views.llCategories.getVisibility() == View.VISIBLE ? Math.max(bottom, ime) : 0);
        views.svContent.setPadding(0, 0, 0, views.llCategories.getVisibility() == View.VISIBLE ? 0 : Math.max(bottom, ime));
        insets = new int[]{left, top, right, bottom, ime};
    }
}
