/*
 * Builds an anchored popup for a single tab from an inflated layout, requiring six child views and
 * keeping them in one binding. A click listener goes on each of the five item rows, and each
 * listener is paired with a TabMenuItemAction made from this view and a distinct code from 0 to 4.
 * getPanel() returns the inner menu container, and tab and callback are public fields set from
 * outside; the callback is also exposed through a getter and a setter that read and write the same
 * field.
 */
package com.sylador.tvwebbrowser.activity.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;


import androidx.viewbinding.ViewBindings;
import unnamed.ItemClickListener;
import unnamed.LayoutIds;
import unnamed.TabMenuBinding;
import unnamed.TabMenuCallback;
import unnamed.TabMenuItemAction;
import unnamed.ViewIds;
import unnamed.WebTab;

/**
 * Anchored popup menu for a tab: close tab, close other tabs, new tab to the right,
 * move left and move right.
 */
public final class TabMenuView extends AnchoredOverlayView {

    @NonNull
    public final TabMenuBinding views;

    @Nullable
    public WebTab tab;

    /**
     * Null until set from outside. getCallback() and setCallback() read and write this same field,
     * so either route may be used.
     */
    @Nullable
    public TabMenuCallback callback;

    public TabMenuView(@NonNull Context context) {
        this(context, null);
    }

    public TabMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.view_tab_menu, this);

        // missingId is updated before each lookup so the throw at the end can name the first view
        // that was not found.
        int missingId = ViewIds.llCloseOtherTabs;
        LinearLayout closeOtherTabs = (LinearLayout) ViewBindings.findChildViewById(this, missingId);
        if (closeOtherTabs != null) {
            missingId = ViewIds.llCloseTab;
            LinearLayout closeTab = (LinearLayout) ViewBindings.findChildViewById(this, missingId);
            if (closeTab != null) {
                missingId = ViewIds.llMenu;
                LinearLayout menu = (LinearLayout) ViewBindings.findChildViewById(this, missingId);
                if (menu != null) {
                    missingId = ViewIds.llMoveLeft;
                    LinearLayout moveLeft = (LinearLayout) ViewBindings.findChildViewById(this, missingId);
                    if (moveLeft != null) {
                        missingId = ViewIds.llMoveRight;
                        LinearLayout moveRight = (LinearLayout) ViewBindings.findChildViewById(this, missingId);
                        if (moveRight != null) {
                            missingId = ViewIds.llNewTabToTheRight;
                            LinearLayout newTabToTheRight =
                                    (LinearLayout) ViewBindings.findChildViewById(this, missingId);
                            if (newTabToTheRight != null) {
                                // Reached only when all six views exist, which guarantees the
                                // final views field is assigned before the listeners below use the
                                // local references.
                                views = new TabMenuBinding(this, closeOtherTabs, closeTab, menu, moveLeft,
                                        moveRight, newTabToTheRight);

                                // Clips the menu container's children to its outline.
                                menu.setClipToOutline(true);

                                // Each ItemClickListener is given the clicked row, this menu and
                                // an action. Codes 0 through 4 go, in order, to close tab, close
                                // other tabs, new tab to the right, move left and move right.
                                closeTab.setOnClickListener(
                                        new ItemClickListener(closeTab, this, new TabMenuItemAction(this, (byte) 0)));
                                closeOtherTabs.setOnClickListener(
                                        new ItemClickListener(closeOtherTabs, this, new TabMenuItemAction(this, (byte) 1)));
                                newTabToTheRight.setOnClickListener(
                                        new ItemClickListener(newTabToTheRight, this, new TabMenuItemAction(this, (byte) 2)));
                                moveLeft.setOnClickListener(
                                        new ItemClickListener(moveLeft, this, new TabMenuItemAction(this, (byte) 3)));
                                moveRight.setOnClickListener(
                                        new ItemClickListener(moveRight, this, new TabMenuItemAction(this, (byte) 4)));
                                // This return is the only normal exit, so the throw below runs
                                // only after a failed lookup.
                                return;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(getResources().getResourceName(missingId)));
    }

    @NonNull
    @Override
    public View getPanel() {
        // The inner menu container, not the whole overlay, is reported as the panel.
        return views.menu;
    }

    @Nullable
    public final TabMenuCallback getCallback() {
        return callback;
    }

    public final void setCallback(@Nullable TabMenuCallback callback) {
        this.callback = callback;
    }
}
